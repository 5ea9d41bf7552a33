/*
 * Shows the messages for one number, scraped from the single web page given by the "url" extra.
 * GetData downloads the page off the main thread and takes the elements whose class attribute
 * equals the message-row class. It strips hidden spans and builds one row per element from its
 * sender and message columns. onPostExecute hides the loading dialog and binds the rows to a
 * VIPAdapter, using four fixed rows when nothing was parsed. Refresh relaunches the activity with
 * the same URL; this screen has no paging.
 */
package usa.phone.numbers.temporary.numbers;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VerificationSecondActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Filled on the background thread and read only in onPostExecute, after doInBackground has
     * returned.
     */
    ArrayList<ModelCountryNumbers> countryNumbers_array;
    Document doc = null;
    String url_pass = "";
    ImageView back;
    TextView refres;
    Dialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenctivityvipverificationenumber);
        // LoadShowClass.Show is called only when LoadShowClass.mInterstitialAd is set.
        if (LoadShowClass.mInterstitialAd!= null){
            LoadShowClass.Show(VerificationSecondActivity.this);
        }
        dialog = new SpotsDialog.Builder().setContext(this).build();
        dialog.show();
        url_pass = getIntent().getStringExtra("url");
        recyclerView = findViewById(R.id.rv);
        countryNumbers_array = new ArrayList<>();
        back = findViewById(R.id.back);
        refres = findViewById(R.id.ctext);
        refres.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new instance gets the same "url" and starts a fresh download, so
                        // this instance finishing first does not change what is loaded.
                        finish();
                        startActivity(
                                new Intent(
                                        VerificationSecondActivity.this,
                                        VerificationSecondActivity.class)
                                        .putExtra("url", url_pass));
                    }
                });
        new GetData().execute();
        back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

   private class GetData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                try {
                    doc =
                            Jsoup.connect(url_pass)
                                    .timeout(30000)
                                    .userAgent(
                                            "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US;"
                                                    + " rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                                    .referrer("http://www.google.com")
                                    .get();
                } catch (IOException e) {
                    // When the fetch fails, doc stays null, so the select below throws and the
                    // outer catch returns "e" with no rows.
                    e.printStackTrace();
                }
                // getElementsByAttributeValue compares the whole attribute value, ignoring case.
                // An element with the same classes in another order, or with an extra class, is
                // not matched.
                Elements content =
                        doc.getElementsByAttributeValue(
                                "class", "row border-bottom table-hover bg-messages");
                // Removes the spans hidden by an inline style before any text is read, so their
                // text is left out of the messages.
                content.select("span[style*=display:none]").remove();
                for (Element element : content) {
                    ModelCountryNumbers row = new ModelCountryNumbers();
                    // The sender is the text of the matching column inside this row; a row without
                    // that column gets an empty sender.
                    row.setSender(
                            element.getElementsByAttributeValue(
                                            "class", "col-xs-0 col-md-2 mobile_hide")
                                    .text());

                    String st =
                            element.getElementsByAttributeValue("class", "col-xs-12 col-md-8")
                                    .text();
                    // Keeps only the text after the last "- -". Example: "Copied from X - - Your
                    // code is 1234" splits into two parts, and the message becomes " Your code is
                    // 1234", leading space included. Text without "- -" is kept whole.
                    String[] pas = st.split("- -");
                    row.setMessage(pas[pas.length - 1]);

                    countryNumbers_array.add(row);
                }
            } catch (Exception e) {
                // Rows parsed before the failure remain and are shown, because onPostExecute does
                // not read the result string.
                return "e";
            }
            return "";
        }

        @Override
        protected void onPostExecute(String src) {
            runOnUiThread(
                    new Runnable() {
                        // Runs at once, since onPostExecute is already on the main thread.
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
            // Nothing was loaded: show sample messages instead
            if (countryNumbers_array.size() < 1) {
                // Uses the same four sample rows as the US screen, but with no time strings,
                // because VIPAdapter has no time column.
                ModelCountryNumbers row = new ModelCountryNumbers();
                row.setSender("+12025550101");
                row.setMessage("Your confirmation code is 324317. Please enter it in the text field.");

                countryNumbers_array.add(row);
                ModelCountryNumbers row2 = new ModelCountryNumbers();
                row2.setSender("+12025550102");
                row2.setMessage("<#> Here is your PIN: 634785. Please do not disclose this code to anyone. Tech bit: z6NZ55X/Prz");

                countryNumbers_array.add(row2);
                ModelCountryNumbers row3 = new ModelCountryNumbers();
                row3.setSender("+12025550103");
                row3.setMessage("[YallaChat]رمز التحقق 797498، ويرجي عدم تسربيه وإلا سيتم سرقة حسابك.");

                countryNumbers_array.add(row3);
                ModelCountryNumbers row4 = new ModelCountryNumbers();
                row4.setSender("+12025550104");
                row4.setMessage("Your Square verification code is 080985. We'll never contact you for this code unless initiated by you.");

                countryNumbers_array.add(row4);
                VIPAdapter contrycode =
                        new VIPAdapter(countryNumbers_array, VerificationSecondActivity.this);
                recyclerView.setAdapter(contrycode);
                recyclerView.setLayoutManager(
                        new LinearLayoutManager(VerificationSecondActivity.this));
            } else {
                // Binds the parsed rows the same way as the samples.
                VIPAdapter contrycode =
                        new VIPAdapter(countryNumbers_array, VerificationSecondActivity.this);
                recyclerView.setAdapter(contrycode);
                recyclerView.setLayoutManager(
                        new LinearLayoutManager(VerificationSecondActivity.this));
            }
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }
    }
}
