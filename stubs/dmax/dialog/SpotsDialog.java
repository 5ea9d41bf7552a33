// Stand-in for the spots-dialog library (dmax.dialog), which no registry here serves: the builder
// makes a plain modal loading dialog with Android's own AlertDialog.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class SpotsDialog {
    public static class Builder {
        private Context context;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public AlertDialog build() {
            return new AlertDialog.Builder(context)
                    .setMessage("Loading…")
                    .setCancelable(false)
                    .create();
        }
    }
}
