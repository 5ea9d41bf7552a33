/*
 * Terms screen shown while no acceptance is stored. An underlined link opens the policy document
 * in an external viewer. The accept button proceeds only when the checkbox is ticked: it stores
 * "Id" = "1" in the "pp" preferences, which StartActivity checks on later launches, and then opens
 * ActivityMain. The decline button closes the task's activities and ends the process.
 */
package usa.phone.numbers.temporary.numbers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class TOSActivty extends AppCompatActivity {
    CheckBox checkBox;
    TextView yes, no;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screentos);
        TextView policy = findViewById(R.id.read);
        // ORs the underline flag into the existing paint flags, so flags already set on the view
        // are kept.
        policy.setPaintFlags(policy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        policy.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If no installed app can handle the view intent, the exception is
                        // swallowed, so the tap does nothing instead of crashing.
                        try {
                            startActivity(
                                    new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(
                                                    "https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID/edit?usp=share_link")));
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                });
        checkBox = findViewById(R.id.check);
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        yes.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An unticked box leaves the preference untouched and only shows a toast,
                        // so the user stays on this screen.
                        if (checkBox.isChecked()) {
                            SharedPreferences sharedPreferences = getSharedPreferences("pp", MODE_PRIVATE);
                            SharedPreferences.Editor myEdit = sharedPreferences.edit();
                            myEdit.putString("Id", "1");
                            // apply writes to disk asynchronously, but the in-memory value is
                            // updated at once, so a later read of "pp" in this process already
                            // sees "1".
                            myEdit.apply();
                            startActivity(new Intent(TOSActivty.this, ActivityMain.class));
                            finish();
                        } else {
                            Toast.makeText(
                                            getApplicationContext(),
                                            "Please accept terms and conditions",
                                            Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                });
        no.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finishAffinity closes the activities of this task, and System.exit then
                        // terminates the process.
                        finishAffinity();
                        System.exit(0);
                    }
                });
    }
}
