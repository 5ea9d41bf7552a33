/*
 * Shows one page of received messages for a US number, scraped from a web page. onCreate reads the
 * base "url", the displayed number "no" and "pageno" from the launching intent, builds the page
 * URL and starts GetData. GetData downloads the page off the main thread and fills two parallel
 * lists: message rows and their "time ago" strings. onPostExecute hides the loading dialog and
 * binds both lists to a USVerificationAdapter, using four fixed rows when nothing was parsed.
 * Next-page and refresh both relaunch this activity with a new "pageno" and finish the current
 * instance.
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

public class USVerificationActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Holds the sender and message of each parsed row; index i matches index i of timeagoarray,
     * and the adapter relies on that pairing.
     */
    ArrayList<ModelCountryNumbers> countryNumbers_array;
    Document doc = null;
    String url_pass = "";
    ImageView img_flag, back;
    TextView textname, nameno, refres, nextpage;
    /**
     * Holds the time column text, kept in step with countryNumbers_array.
     */
    ArrayList<String> timeagoarray;
    Dialog dialog;
    /**
     * Page being shown; 1 means the bare base URL.
     */
    int incre_page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenactivity_verification);
        // LoadShowClass.Show is called only when LoadShowClass.mInterstitialAd is set.
        if (LoadShowClass.mInterstitialAd!= null){
            LoadShowClass.Show(USVerificationActivity.this);
        }
        // A missing extra defaults to page 1.
        incre_page = getIntent().getIntExtra("pageno", 1);
        dialog = new SpotsDialog.Builder().setContext(this).build();
        dialog.show();
        nameno = findViewById(R.id.text1);
        nameno.setText(getIntent().getStringExtra("no"));
        timeagoarray = new ArrayList<>();
        img_flag = findViewById(R.id.img);
        img_flag.setImageResource(R.drawable.iconusflag);
        recyclerView = findViewById(R.id.rv);
        countryNumbers_array = new ArrayList<>();
        back = findViewById(R.id.back);
        refres = findViewById(R.id.refresh);
        nextpage = findViewById(R.id.nextpage);
        // Example: pageno 3 with base URL B gives B + "/3", while page 1 uses B unchanged.
        if (incre_page == 1) {
            url_pass = getIntent().getStringExtra("url");
        } else {
            url_pass = getIntent().getStringExtra("url") + "/" + incre_page;
        }
        nextpage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // incre_page is incremented before it is passed on, so page n opens page n
                        // + 1; the base URL and number are forwarded unchanged.
                        incre_page++;
                        startActivity(
                                new Intent(
                                        USVerificationActivity.this, USVerificationActivity.class)
                                        .putExtra("url", getIntent().getStringExtra("url"))
                                        .putExtra("no", getIntent().getStringExtra("no"))
                                        .putExtra("pageno", incre_page));
                        finish();
                    }
                });
        refres.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refresh always reloads page 1 with the same base URL and number.
                        startActivity(
                                new Intent(
                                        USVerificationActivity.this, USVerificationActivity.class)
                                        .putExtra("url", getIntent().getStringExtra("url"))
                                        .putExtra("no", getIntent().getStringExtra("no"))
                                        .putExtra("pageno", 1));
                        finish();
                    }
                });
        // The lists this task fills are read in onPostExecute, on the main thread, after the
        // download ends.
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
                // When the fetch fails, doc stays null, so the select below throws and the outer
                // catch returns "e" with both lists still empty.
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
                    e.printStackTrace();
                }
                // Takes every tr under any tbody and reads columns by position: 0 is the sender, 1
                // the time and 2 the message.
                Elements elements = doc.select("tbody").select("tr");
                for (Element element : elements) {
                    ModelCountryNumbers row = new ModelCountryNumbers();
                    // The cell lookups for columns 0, 2 and 1 all run before either list is
                    // appended. A row with fewer than three cells therefore throws before anything
                    // is added, and the two lists keep the same length.
                    row.setSender(element.select("td").get(0).text());
                    row.setMessage(element.select("td").get(2).text());
                    timeagoarray.add(element.select("td").get(1).text());
                    countryNumbers_array.add(row);
                }
            } catch (IllegalArgumentException ignored) {
            } catch (Exception e) {
                // Rows parsed before the failure stay in the lists and are still shown, because
                // onPostExecute never reads the result string.
                return "e";
            }
            // An IllegalArgumentException also ends up here and returns "", which onPostExecute
            // treats the same as "e".
            return "";
        }

        @Override
        protected void onPostExecute(String src) {
            runOnUiThread(
                    new Runnable() {
                        public void run() {
                            // onPostExecute already runs on the main thread, so runOnUiThread runs
                            // this at once, before the list is bound.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
            // Nothing was loaded: show sample messages instead
            if (countryNumbers_array.size() < 1) {
                ModelCountryNumbers row = new ModelCountryNumbers();
                row.setSender("+12025550101");
                row.setMessage("Your confirmation code is 324317. Please enter it in the text field.");
                // Each sample row also adds a time string, so the two lists stay aligned for the
                // adapter.
                timeagoarray.add("1 minute ago");

                countryNumbers_array.add(row);
                ModelCountryNumbers row2 = new ModelCountryNumbers();
                row2.setSender("+12025550102");
                row2.setMessage("<#> Here is your PIN: 634785. Please do not disclose this code to anyone. Tech bit: z6NZ55X/Prz");
                timeagoarray.add("1 minute ago");

                countryNumbers_array.add(row2);
                ModelCountryNumbers row3 = new ModelCountryNumbers();
                row3.setSender("+12025550103");
                row3.setMessage("[YallaChat]رمز التحقق 797498، ويرجي عدم تسربيه وإلا سيتم سرقة حسابك.");
                timeagoarray.add("2 minute ago");

                countryNumbers_array.add(row3);
                ModelCountryNumbers row4 = new ModelCountryNumbers();
                row4.setSender("+12025550104");
                row4.setMessage("Your Square verification code is 080985. We'll never contact you for this code unless initiated by you.");
                timeagoarray.add("3 minute ago");

                countryNumbers_array.add(row4);
                USVerificationAdapter contrycode =
                        new USVerificationAdapter(
                                countryNumbers_array,
                                USVerificationActivity.this,
                                timeagoarray);
                recyclerView.setAdapter(contrycode);
                recyclerView.setLayoutManager(new LinearLayoutManager(USVerificationActivity.this));
            } else {
                // Binds the parsed rows the same way as the samples.
                USVerificationAdapter contrycode =
                        new USVerificationAdapter(
                                countryNumbers_array,
                                USVerificationActivity.this,
                                timeagoarray);
                recyclerView.setAdapter(contrycode);
                recyclerView.setLayoutManager(new LinearLayoutManager(USVerificationActivity.this));
            }
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }
    }
}
