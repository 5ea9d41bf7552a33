/*
 * Shows a splash layout for three seconds and then routes the user. After the delay it reads the
 * "Id" entry from the "pp" preferences. A non-empty value, which the terms screen writes once the
 * terms are accepted, opens ActivityMain; an empty or absent value opens TOSActivty. The handler
 * is bound to the main looper, so the routing runs on the UI thread, and onDestroy clears it.
 */
package usa.phone.numbers.temporary.numbers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class StartActivity extends AppCompatActivity {
    /**
     * Main-looper handler that holds the delayed routing task, so onDestroy can cancel it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenstart);
        Next();
    }

    private void Next() {
        handler.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                SharedPreferences sharedPreferences = getSharedPreferences("pp", MODE_PRIVATE);
                                // A missing key yields "", which counts as terms not yet accepted.
                                String restoredText = sharedPreferences.getString("Id", "");
                                if (!restoredText.isEmpty()) {
                                    startActivity(new Intent(StartActivity.this, ActivityMain.class));
                                    // finish removes the splash, so Back from the next screen does
                                    // not return to it.
                                    finish();
                                } else {
                                    startActivity(new Intent(StartActivity.this, TOSActivty.class));
                                    finish();
                                }
                            }
                        },
                        3000);
    }

    @Override
    protected void onDestroy() {
        // A splash left before the delay ends opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
