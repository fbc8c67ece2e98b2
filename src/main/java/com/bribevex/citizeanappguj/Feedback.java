/*
 * Collects a caller's 1–5 ratings for an emergency case and sends them to the SaveCallerFeedback
 * service. onCreate reads the case id, vehicle number and EMT number from the launching intent and
 * wires five rows of five TextViews to onClick. onClick stores each row's score in an int field
 * and highlights only the tapped view. The submit button packs those scores and the suggestion
 * into JSON on a GET URL run through GlobalAsync. onTaskCompleted reads a Result flag nested in
 * the response's Data and, on "1", shows an Emergencies fragment, while the inner FeedbackAsync
 * expects Result at the top level and restarts the dashboard instead.
 */
package com.bribevex.citizeanappguj;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for all twenty-five rating views and as the TaskResults object
 * handed to GlobalAsync. The score fields below are written by onClick and read by the submit
 * listener.
 */
public class Feedback extends AppCompatActivity implements TaskResults,View.OnClickListener {
    /**
     * Same object as this, kept so the anonymous submit listener can pass the activity to
     * Util.checkConnection.
     */
    Feedback feedback;
    ProgressDialog mPDialog;
    Button feedback_submit;
    Context context;
    /**
     * Overall score from the one…five row. It is 0 while nothing is chosen and 1 to 5 afterwards,
     * and no control in this class sets it back to 0.
     */
    int overall;
    String EmergencyData ="";
    /**
     * Score from the done…dfive row, sent as EROPerformance; 0 if that row was never tapped.
     */
    int driver;
    String EMT_num = "";
    String Veh_num = "";
    EmergencyDetails emerdet  = new EmergencyDetails();
    /**
     * Score from the pone…pfive row, sent as EMTBehaviour; 0 if untouched.
     */
    int paramedic;
    /**
     * Score from the aone…afive row, sent as VehicleCondition; 0 if untouched.
     */
    int ambilance;
    /**
     * Score from the cone…cfive row, sent as AnbyReachedInTime. The explicit 0 matches the int
     * default the other scores start with.
     */
    int clinic =0;
    SharedPreferences sharedpreferences;
    /**
     * Single score that submit_feedback copies into all four category keys; it starts at 0.
     */
    int rating = 0;
    EditText suggestion;
    TextView mTitle;

    /**
     * Case id as read from the "EmergencyID" extra, sent as CaseId by both submit paths.
     */
    String EmergencyID ="";
      /**
       * Five rows of five. one…five set overall, the d-views set driver, the p-views paramedic,
       * the a-views ambilance and the c-views clinic, and the last word gives the score. For
       * example, pthree sets paramedic to 3.
       */
      TextView cone,ctwo,cthree,cfour,cfive,pone,ptwo,pthree,pfour,pfive,aone,atwo,athree,afour,afive,done,dtwo,dthree,dfour,dfive,one,two,three,four,five,submit_rating;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        feedback = this;
        context = this;
        sharedpreferences = getSharedPreferences(Constants.MYPREFERENCES, Context.MODE_PRIVATE);
        // The launching intent must carry extras, because getExtras returns null otherwise and the
        // next line would throw. Each of the three values must also be a String, or its cast
        // fails.
        Bundle b =  getIntent().getExtras();
        EmergencyID = (String) b.get("EmergencyID");
        Veh_num = (String) b.get("AmbyNumber");
        EMT_num = (String) b.get("EMTNumber");
        // These lookups depend on setContentView having run first, since findViewById searches the
        // inflated activity_feedback layout.
        feedback_submit =(Button) findViewById(R.id.feedback_submit);
        suggestion = (EditText) findViewById(R.id.suggestion);
        one = (TextView) findViewById(R.id.one);
        two = (TextView) findViewById(R.id.two);
        three = (TextView) findViewById(R.id.three);
        four = (TextView) findViewById(R.id.four);
        five= (TextView) findViewById(R.id.five);
        // These assignments rely on the generic findViewById, so TextView is inferred from the
        // field type without a cast.
        done = findViewById(R.id.done);
        dtwo = findViewById(R.id.dtwo);
        dthree = findViewById(R.id.dthree);
        dfour = findViewById(R.id.dfour);
        dfive = findViewById(R.id.dfive);
        pone = findViewById(R.id.pone);
        ptwo = findViewById(R.id.ptwo);
        pthree = findViewById(R.id.pthree);
        pfour = findViewById(R.id.pfour);
        pfive = findViewById(R.id.pfive);
        aone = findViewById(R.id.aone);
        atwo = findViewById(R.id.atwo);
        athree = findViewById(R.id.athree);
        afour = findViewById(R.id.afour);
        afive = findViewById(R.id.afive);
        cone = findViewById(R.id.cone);
        ctwo = findViewById(R.id.ctwo);
        cthree = findViewById(R.id.cthree);
        cfour = findViewById(R.id.cfour);
        cfive = findViewById(R.id.cfive);
        // Submission requires only the overall score to be non-zero; the four category scores may
        // still be 0 and are sent as 0. The overall score and the suggestion are sent with them.
        feedback_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (overall != 0) {
                    // Trimmed, so a suggestion of only spaces is sent as an empty string.
                    String val_suggestion = suggestion.getText().toString().trim();
                    // accumulate on a fresh object behaves like put here because each key is added
                    // once. Adding the same key twice would turn its value into a JSON array.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.accumulate("CaseId",EmergencyID);
                        jsonObject.accumulate("VehicleNumber",Veh_num);
                        jsonObject.accumulate("VehicleContact",EMT_num);
                        // Row-to-key mapping: the d-row goes to EROPerformance, the p-row to
                        // EMTBehaviour, the c-row to AnbyReachedInTime and the a-row to
                        // VehicleCondition. The ints go in as JSON numbers, so driver 4 gives
                        // "EROPerformance":4.
                        jsonObject.accumulate("EROPerformance",driver);
                        jsonObject.accumulate("EMTBehaviour",paramedic);
                        jsonObject.accumulate("AnbyReachedInTime",clinic);
                        jsonObject.accumulate("VehicleCondition",ambilance);
                        jsonObject.accumulate("OverallRating",overall);
                        jsonObject.accumulate("Suggestion",val_suggestion);

                    Log.e("json",jsonObject.toString());
                    // The JSON text is placed directly after jsonString= in the query, for example
                    // SaveCallerFeedback?jsonString={"CaseId":"12",...}.
                    String url = "SaveCallerFeedback?jsonString="+ jsonObject.toString();
                        // Three-element argument array: URL, HTTP method and a null third slot.
                        // This is the same layout that FeedbackAsync.doInBackground treats as a
                        // request without body pairs.
                        String m[] = { url, "GET",null };
                        // Without a connection only a toast appears; the chosen scores stay set,
                        // so tapping submit again retries.
                        if (Util.checkConnection(feedback))
                            new GlobalAsync(Feedback.this)
                                    .execute(m);
                        else {
                            Util.showToast(context,
                                    "Please check your internet connection");

                        }
                }catch(JSONException e){
                    // A JSON error skips the request entirely, and the user sees no message.
                    e.printStackTrace();

                }

            }else{
            Util.showToast(Feedback.this,"Please give Overall Feedback");
        }

    }
});


        // All twenty-five views share this activity as listener, and onClick tells them apart by
        // view id.
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);
        done.setOnClickListener(this);
        dtwo.setOnClickListener(this);
        dthree.setOnClickListener(this);
        dfour.setOnClickListener(this);
        dfive.setOnClickListener(this);
        aone.setOnClickListener(this);
        atwo.setOnClickListener(this);
        athree.setOnClickListener(this);
        afour.setOnClickListener(this);
        afive.setOnClickListener(this);
        pone.setOnClickListener(this);
        ptwo.setOnClickListener(this);
        pthree.setOnClickListener(this);
        pfour.setOnClickListener(this);
        pfive.setOnClickListener(this);
        cone.setOnClickListener(this);
        ctwo.setOnClickListener(this);
        cthree.setOnClickListener(this);
        cfour.setOnClickListener(this);
        cfive.setOnClickListener(this);
    }

    /**
     * Opens the dashboard with the stored "Mobile" preference as the MobileNo extra, or an empty
     * string if it is absent. Unlike FeedbackAsync it sets no task flags, so this activity stays
     * on the back stack.
     */
    private void backToDB() {
        Intent i = new Intent(Feedback.this, DashBoardActivity.class);
        i.putExtra("MobileNo",sharedpreferences.getString("Mobile",""));
        startActivity(i);
    }

    /**
     * Alternative submission that sends the one rating value as text for all four categories, with
     * empty vehicle fields and no OverallRating or Suggestion. For example, rating 4 gives "4" for
     * each category.
     */
    private void submit_feedback() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.accumulate("CaseId", EmergencyID);
            jsonObject.accumulate("VehicleNumber", "");
            jsonObject.accumulate("VehicleContact", "");
            jsonObject.accumulate("EROPerformance", rating + "");
            jsonObject.accumulate("EMTBehaviour", rating + "");
            jsonObject.accumulate("AnbyReachedInTime", rating + "");
            jsonObject.accumulate("VehicleCondition", rating + "");
            String url = "SaveCallerFeedback?jsonString="+ jsonObject.toString();
            String m[] = { url, "GET",null };
            // Runs without the connection check the submit listener performs, and a JSON error in
            // the catch below drops the request silently.
            new GlobalAsync(Feedback.this)
                    .execute(m);
        } catch (JSONException e) {
        }


    }


    /**
     * Expects a top-level object with Status, Message and Data, where Data holds an object with
     * Result. getString throws for an absent key, so a response missing any of these lands in the
     * empty catch and the user sees nothing. getString also returns a nested object as its JSON
     * text, so Data parses whether it arrives as an object or as a JSON string.
     */
    @Override
    public void onTaskCompleted(String results) {
        Log.e("result", "" +results);
        try {
            JSONObject jsonresult = new JSONObject(results);
            String Status = jsonresult.getString("Status");
            String Message = jsonresult.getString("Message");
            String Data = jsonresult.getString("Data");
            JSONObject js_Results = new JSONObject(Data);
            String Result = js_Results.getString("Result");
            // Result is compared as text ignoring case, so a number 1 and a string "1" both count.
            // For example, Data {"Result":1} leads to the success path, while "0" or any other
            // value shows the failure toast.
            if(Result.equalsIgnoreCase("1")){

                Util.showToast(context,"Feedback submitted successfully");
                // The replace needs a view with id content_frame in this activity's layout to
                // attach the new Emergencies fragment to.
                Fragment fragment = new Emergencies();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.content_frame, fragment);
                ft.commit();
            }
            else{
                Util.showToast(context,"Feedback was unsucessful");
            }


            Log.e("jsonresult", jsonresult.toString());

        } catch (JSONException e) {


        }
    }

    /**
     * Each case records its row's score and resets all five backgrounds of that row, so only the
     * tapped view shows a selected drawable. The overall row marks the choice with an "o" suffix
     * (oneo against one). Category rows use an "f" prefix for the choice and an "o" prefix for the
     * rest (fone against oone). Tapping another view in the same row overwrites the score.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.one:
                overall = 1;
                one.setBackgroundResource(R.drawable.oneo);
                two.setBackgroundResource(R.drawable.two);
                three.setBackgroundResource(R.drawable.three);
                four.setBackgroundResource(R.drawable.four);
                five.setBackgroundResource(R.drawable.five);

                break;
            case R.id.two:
                overall = 2;
                two.setBackgroundResource(R.drawable.twoo);
                one.setBackgroundResource(R.drawable.one);
                three.setBackgroundResource(R.drawable.three);
                four.setBackgroundResource(R.drawable.four);
                five.setBackgroundResource(R.drawable.five);

                break;

            case R.id.three:
                overall = 3;
                three.setBackgroundResource(R.drawable.threeo);
                one.setBackgroundResource(R.drawable.one);
                two.setBackgroundResource(R.drawable.two);
                four.setBackgroundResource(R.drawable.four);
                five.setBackgroundResource(R.drawable.five);

                break;


            case R.id.four:
                overall = 4;
                four.setBackgroundResource(R.drawable.fouro);
                one.setBackgroundResource(R.drawable.one);
                two.setBackgroundResource(R.drawable.two);
                three.setBackgroundResource(R.drawable.three);
                five.setBackgroundResource(R.drawable.five);

                break;


            case R.id.five:
                overall = 5;
                five.setBackgroundResource(R.drawable.fiveo);
                one.setBackgroundResource(R.drawable.one);
                two.setBackgroundResource(R.drawable.two);
                three.setBackgroundResource(R.drawable.three);
                four.setBackgroundResource(R.drawable.four);

                break;

            // All four category rows share one drawable set, so changing a category drawable
            // changes every row.
            case R.id.done:
                driver = 1;
                done.setBackgroundResource(R.drawable.fone);
                dtwo.setBackgroundResource(R.drawable.otwo);
                dthree.setBackgroundResource(R.drawable.othree);
                dfour.setBackgroundResource(R.drawable.ofour);
                dfive.setBackgroundResource(R.drawable.ofive);

                break;
            case R.id.dtwo:
                driver = 2;
                done.setBackgroundResource(R.drawable.oone);
                dtwo.setBackgroundResource(R.drawable.ftwo);
                dthree.setBackgroundResource(R.drawable.othree);
                dfour.setBackgroundResource(R.drawable.ofour);
                dfive.setBackgroundResource(R.drawable.ofive);

                break;

            case R.id.dthree:
                driver = 3;
                done.setBackgroundResource(R.drawable.oone);
                dtwo.setBackgroundResource(R.drawable.otwo);
                dthree.setBackgroundResource(R.drawable.fthree);
                dfour.setBackgroundResource(R.drawable.ofour);
                dfive.setBackgroundResource(R.drawable.ofive);

                break;


            case R.id.dfour:
                driver = 4;
                done.setBackgroundResource(R.drawable.oone);
                dtwo.setBackgroundResource(R.drawable.otwo);
                dthree.setBackgroundResource(R.drawable.othree);
                dfour.setBackgroundResource(R.drawable.ffour);
                dfive.setBackgroundResource(R.drawable.ofive);

                break;


            case R.id.dfive:
                driver = 5;
                done.setBackgroundResource(R.drawable.oone);
                dtwo.setBackgroundResource(R.drawable.otwo);
                dthree.setBackgroundResource(R.drawable.othree);
                dfour.setBackgroundResource(R.drawable.ofour);
                dfive.setBackgroundResource(R.drawable.ffive);

                break;
            case R.id.pone:
                paramedic = 1;
                pone.setBackgroundResource(R.drawable.fone);
                ptwo.setBackgroundResource(R.drawable.otwo);
                pthree.setBackgroundResource(R.drawable.othree);
                pfour.setBackgroundResource(R.drawable.ofour);
                pfive.setBackgroundResource(R.drawable.ofive);

                break;
            case R.id.ptwo:
                paramedic = 2;
                pone.setBackgroundResource(R.drawable.oone);
                ptwo.setBackgroundResource(R.drawable.ftwo);
                pthree.setBackgroundResource(R.drawable.othree);
                pfour.setBackgroundResource(R.drawable.ofour);
                pfive.setBackgroundResource(R.drawable.ofive);

                break;

            case R.id.pthree:
                paramedic = 3;
                pone.setBackgroundResource(R.drawable.oone);
                ptwo.setBackgroundResource(R.drawable.otwo);
                pthree.setBackgroundResource(R.drawable.fthree);
                pfour.setBackgroundResource(R.drawable.ofour);
                pfive.setBackgroundResource(R.drawable.ofive);

                break;


            case R.id.pfour:
                paramedic = 4;
                pone.setBackgroundResource(R.drawable.oone);
                ptwo.setBackgroundResource(R.drawable.otwo);
                pthree.setBackgroundResource(R.drawable.othree);
                pfour.setBackgroundResource(R.drawable.ffour);
                pfive.setBackgroundResource(R.drawable.ofive);

                break;


            case R.id.pfive:
                paramedic = 5;
                pone.setBackgroundResource(R.drawable.oone);
                ptwo.setBackgroundResource(R.drawable.otwo);
                pthree.setBackgroundResource(R.drawable.othree);
                pfour.setBackgroundResource(R.drawable.ofour);
                pfive.setBackgroundResource(R.drawable.ffive);

                break;
            case R.id.aone:
                ambilance = 1;
                aone.setBackgroundResource(R.drawable.fone);
                atwo.setBackgroundResource(R.drawable.otwo);
                athree.setBackgroundResource(R.drawable.othree);
                afour.setBackgroundResource(R.drawable.ofour);
                afive.setBackgroundResource(R.drawable.ofive);

                break;
            case R.id.atwo:
                ambilance = 2;
                aone.setBackgroundResource(R.drawable.oone);
                atwo.setBackgroundResource(R.drawable.ftwo);
                athree.setBackgroundResource(R.drawable.othree);
                afour.setBackgroundResource(R.drawable.ofour);
                afive.setBackgroundResource(R.drawable.ofive);

                break;

            case R.id.athree:
                ambilance = 3;
                aone.setBackgroundResource(R.drawable.oone);
                atwo.setBackgroundResource(R.drawable.otwo);
                athree.setBackgroundResource(R.drawable.fthree);
                afour.setBackgroundResource(R.drawable.ofour);
                afive.setBackgroundResource(R.drawable.ofive);

                break;


            case R.id.afour:
                ambilance = 4;
                aone.setBackgroundResource(R.drawable.oone);
                atwo.setBackgroundResource(R.drawable.otwo);
                athree.setBackgroundResource(R.drawable.othree);
                afour.setBackgroundResource(R.drawable.ffour);
                afive.setBackgroundResource(R.drawable.ofive);

                break;


            case R.id.afive:
                ambilance = 5;
                aone.setBackgroundResource(R.drawable.oone);
                atwo.setBackgroundResource(R.drawable.otwo);
                athree.setBackgroundResource(R.drawable.othree);
                afour.setBackgroundResource(R.drawable.ofour);
                afive.setBackgroundResource(R.drawable.ffive);

                break;
            case R.id.cone:
                clinic = 1;
                cone.setBackgroundResource(R.drawable.fone);
                ctwo.setBackgroundResource(R.drawable.otwo);
                cthree.setBackgroundResource(R.drawable.othree);
                cfour.setBackgroundResource(R.drawable.ofour);
                cfive.setBackgroundResource(R.drawable.ofive);

                break;
            case R.id.ctwo:
                clinic = 2;
                cone.setBackgroundResource(R.drawable.oone);
                ctwo.setBackgroundResource(R.drawable.ftwo);
                cthree.setBackgroundResource(R.drawable.othree);
                cfour.setBackgroundResource(R.drawable.ofour);
                cfive.setBackgroundResource(R.drawable.ofive);

                break;

            case R.id.cthree:
                clinic = 3;
                cone.setBackgroundResource(R.drawable.oone);
                ctwo.setBackgroundResource(R.drawable.otwo);
                cthree.setBackgroundResource(R.drawable.fthree);
                cfour.setBackgroundResource(R.drawable.ofour);
                cfive.setBackgroundResource(R.drawable.ofive);

                break;


            case R.id.cfour:
                clinic = 4;
                cone.setBackgroundResource(R.drawable.oone);
                ctwo.setBackgroundResource(R.drawable.otwo);
                cthree.setBackgroundResource(R.drawable.othree);
                cfour.setBackgroundResource(R.drawable.ffour);
                cfive.setBackgroundResource(R.drawable.ofive);

                break;


            case R.id.cfive:
                clinic = 5;
                cone.setBackgroundResource(R.drawable.oone);
                ctwo.setBackgroundResource(R.drawable.otwo);
                cthree.setBackgroundResource(R.drawable.othree);
                cfour.setBackgroundResource(R.drawable.ofour);
                cfive.setBackgroundResource(R.drawable.ffive);

                break;
            // Ids not listed leave every score and background unchanged.
            default:
                break;

        }

    }

    /**
     * Inner, non-static task, so it reaches Feedback.this and the enclosing activity's
     * sharedpreferences. It performs the request through JsonParser.makeServiceCall on the
     * background thread and handles the reply itself in onPostExecute.
     */
    public class FeedbackAsync extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        private TaskResults mcallBack;
        List<HashMap<String, String>> arg = new ArrayList<HashMap<String, String>>();
        /**
         * One JSON body per task instance, filled by doInBackground from the key#value arguments.
         */
        JSONObject jsonObject = new JSONObject();
        private Context context;

        public FeedbackAsync(Context context)
        {
            this.context=context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        /**
         * params[0] is the URL and params[1] the method, and params[2] is always read, so the
         * array needs at least three elements. A null third element sends no body. Otherwise every
         * element from index 2 on becomes a body field.
         */
        @Override
        protected String doInBackground(String... params) {
            Log.e("elsepart",""+params[0]);
            String response = "";
            JsonParser jsonParser = new JsonParser();
            if (params[2] == null)
            {
                Log.e("elsepart",""+params[1]);
                response = jsonParser
                        .makeServiceCall(params[0], params[1], null);
            }
            else
            {
                Log.e("elsepart",""+params.length);
                // Remaining params are "key#value" pairs, keys optionally wrapped in quotes
                for (int i = 2; i < params.length; i++)
                {
                    // Limit 2 splits only on the first #, so a value may itself contain #. For
                    // example, "\"Name\"#a#b" gives key Name and value a#b. An element without #
                    // yields one part, so keyvalue[1] throws and the catch skips that pair.
                    String keyvalue[] = params[i].split("#", 2);

                    try
                    {
                        // Each end loses at most one quote, independently, so "\"Name" and
                        // "Name\"" both become Name.
                        if (keyvalue[0].startsWith("\""))
                            keyvalue[0] = keyvalue[0].substring(1);
                        if (keyvalue[0].endsWith("\""))
                            keyvalue[0] = keyvalue[0].substring(0,
                                    keyvalue[0].length() - 1);

                        Log.e("Key", "" + keyvalue[0]);
                        // put replaces an earlier value for the same key, so a repeated key keeps
                        // its last value.
                        jsonObject.put(keyvalue[0], keyvalue[1]);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                Log.e("list",""+jsonObject);
                response = jsonParser
                        .makeServiceCall(params[0], params[1], jsonObject);

            }

            Log.e("response",""+response);

            return response;
        }

        /**
         * Unlike onTaskCompleted, this expects Result at the top level of the reply, such as
         * {"Result":"1"}. Any other value does nothing visible, and a missing Result or an
         * unparsable reply is swallowed by the empty catch.
         */
        @Override
        protected void onPostExecute(String result)
        {
            Log.e("response111111111",""+result);
            try {
                JSONObject jsonresult = new JSONObject(result);
                String Result = jsonresult.getString("Result");
                if (Result.equalsIgnoreCase("1")) {
                    Util.showToast(context,"Feedback submitted successfully");
                    Util.showToast(context, "Feed back was Successful");
                    // CLEAR_TASK together with NEW_TASK ends every activity in the current task,
                    // this one included. The dashboard becomes the task's root, and Back does not
                    // return here.
                    Intent i = new Intent(Feedback.this,
                            DashBoardActivity.class);
                    // Reads the same "Mobile" preference as backToDB, with an empty string when it
                    // was never stored.
                    i.putExtra("MobileNo",sharedpreferences.getString("Mobile",""));
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }

                Log.e("jsonresult", jsonresult.toString());

            } catch (JSONException e) {


            }
        }
    }
}
