/*
 * Shows the caller's emergency cases in a list and lets them rate a pending case once through a
 * dialog. onCreateView reads the language and mobile number from preferences and starts
 * EmergencyDetailsAsync with a GetCallerCases request. Its onPostExecute turns the reply into
 * EmergencyDetails objects and installs a HistorytList adapter. The adapter renders each row,
 * stores the case id, contact number, vehicle number and feedback status in view tags, and sets a
 * row click listener that opens the rating dialog for pending cases. Submit sends
 * SaveCallerFeedback through FeedbackAsync, which closes the shared dialog field and, on success,
 * rebuilds the fragment so the list reloads. The lang_flag field picks Hindi, Gujarati or English
 * text everywhere.
 */
package com.bribevex.citizeanappguj;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Emergencies extends Fragment implements View.OnClickListener {

    /**
     * The rating fields overall, driver, paramedic, ambilance and clinic live on the fragment, not
     * on the dialog. Each feedback dialog sets them back to 0 when it opens.
     */
    EmergencyDetails emerDetails = new EmergencyDetails();
    /**
     * Starts empty and is replaced, not filled, by the list Gson builds in
     * EmergencyDetailsAsync.onPostExecute. The HistorytList adapter created there receives that
     * new list.
     */
    List<EmergencyDetails> newlist = new ArrayList<>();
    /**
     * Receives the HistorytList adapter only once the case list arrives. Each getView call also
     * sets the row click listener on it.
     */
    private ListView lv_incidents;
    UserDetails userDetails;
    List<String> listIncidents;
    SharedPreferences sharedpreferences;
    TextView titleF;
    TextView one, two, three, four, five, done, dtwo, dthree, dfour, dfive,
            pone, ptwo, pthree, pfour, pfive, aone, atwo, athree, afour,
            afive, cone, ctwo, cthree, cfour, cfive,
            tv_feed_O, tv_feed_C, tv_feed_AS,
            tv_feed_AC, tv_feed_AR;
    RelativeLayout rideh;
    /**
     * Each score holds 0 until a score in its group is tapped, then 1 to 5. The Submit handler
     * reads them at the moment it is pressed and copies them into the SaveCallerFeedback request.
     */
    int overall, driver, paramedic, ambilance;
    int clinic = 0;
    /**
     * Raw CallerCasesData text from the last GetCallerCases reply, kept as the input that Gson
     * parses into newlist.
     */
    String incidents = "";
    String emergencyID = "";
    /**
     * Name of the private preference file from which this class reads LANGUAGE, user_mob and
     * Mobile.
     */
    public static final String MYPREFERENCES = "MyPrefs";

    AlertDialog.Builder alert;
    /**
     * The feedback dialog shown most recently. FeedbackAsync dismisses it when the server answers,
     * and each row click that opens a new dialog overwrites it.
     */
    android.app.AlertDialog dialog;
    String CallerCasesData = "";
    Button feedback_submit;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Context context;
    /**
     * Reference to this fragment, needed by FeedbackAsync to detach and reattach it, because
     * inside the inner task "this" is the task.
     */
    Emergencies emergencies;
    /**
     * Every text choice in this class compares this value case-insensitively with Hindi, Gujarati
     * and English. Any other value matches no branch, so that title, toast or label is left unset.
     */
    String lang_flag = "";

    LinearLayout ll_eme_type1, ll_eme_type2;

    /**
     * Builds the view and starts the case request. The list does not get its adapter here but
     * later, from EmergencyDetailsAsync.onPostExecute.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.emrgencies, container, false);
        emergencies = this;
        rideh = (RelativeLayout) view.findViewById(R.id.rideh);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        context = getContext();
        sharedpreferences = context.getSharedPreferences(MYPREFERENCES, Context.MODE_PRIVATE);

        // A stored LANGUAGE value is used as is. Only a missing key falls back to English.
        if (sharedpreferences.contains("LANGUAGE")) {
            lang_flag = sharedpreferences.getString("LANGUAGE", null);
        } else {
            lang_flag = "English";
        }
        try {
            // The request is a JSON object with one MobileNumber field taken from user_mob, which
            // is empty when that key is absent. It travels inside the query string, giving
            // GetCallerCases?jsonString={"MobileNumber":"..."}.
            JSONObject jsonObject_details = new JSONObject();
            jsonObject_details.accumulate("MobileNumber", sharedpreferences.getString("user_mob", ""));
            // Request layout used by both tasks: index 0 is the service path with its query, index
            // 1 the HTTP method, and index 2 null to send no body. A non-null index 2 would make
            // doInBackground build a JSON body from key#value entries instead.
            String[] request = new String[3];
            request[0] = ("GetCallerCases?jsonString=" + jsonObject_details.toString());
            request[1] = "GET";
            request[2] = null;
            // onPostExecute is posted to the main thread, which is busy running this method. It
            // therefore cannot run before lv_incidents is assigned just below and onCreateView
            // returns.
            new EmergencyDetailsAsync(getActivity()).execute(request);

            lv_incidents = (ListView) view.findViewById(R.id.lv_incidents);
            listIncidents = new ArrayList<>();
            listIncidents.add("Heart Attack");
            listIncidents.add("Accident");
            listIncidents.add("aaa");
            listIncidents.add("sss");
            listIncidents.add("ccc");
            listIncidents.add("bb");

            ArrayAdapter<EmergencyDetails> adapter = new ArrayAdapter<>(context, R.layout.spinneritem, newlist);

        } catch (JSONException e) {

        }
        // A JSONException from accumulate is swallowed, so the view is still returned but no
        // request is started.
        return view;
    }

    /**
     * Opens the Feedback activity over the host activity. emer2 below starts the same activity.
     */
    public void emer1() {

        Intent i = new Intent(getActivity(), Feedback.class);
        startActivity(i);
    }

    public void emer2() {

        Intent i = new Intent(getActivity(), Feedback.class);
        startActivity(i);
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Makes the Back key leave this screen for the dashboard instead of following the normal back
     * stack.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The root view must be focusable in touch mode and hold focus, or its OnKeyListener never
        // receives the Back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is handled, so the matching key-up falls through and
                // returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        // NEW_TASK combined with CLEAR_TASK finishes every activity in the current
                        // task and makes DashBoardActivity its only one, so Back cannot return
                        // here. The Mobile preference goes along as the MobileNo extra and is
                        // empty if absent.
                        Intent i = new Intent(getContext(), DashBoardActivity.class);
                        i.putExtra("MobileNo", sharedpreferences.getString("Mobile", ""));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        // Returning true consumes the key-down, so the host activity's own Back
                        // handling does not also run.
                        return true;
                    }

                }
                return false;
            }
        });
    }

    /**
     * Sets the activity title in the chosen language. onViewCreated runs after onCreateView, so
     * lang_flag has already been read from preferences.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (lang_flag.equalsIgnoreCase("Hindi")) {
            getActivity().setTitle("आपात स्थिति");
        } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
            getActivity().setTitle("કટોકટી");
        } else if (lang_flag.equalsIgnoreCase("English")) {
            getActivity().setTitle("Emergencies");
        }
    }


    /**
     * Fetches the caller's cases on a worker thread and turns the reply into the list adapter. A
     * progress dialog covers the wait. onPreExecute and onPostExecute run on the main thread.
     */
    public class EmergencyDetailsAsync extends AsyncTask<String, String, String> {

        /**
         * This field shadows the fragment's context. The progress dialog and toasts in this task
         * use the activity passed to the constructor.
         */
        private Context context;

        List<HashMap<String, String>> arg = new ArrayList<>();
        /**
         * Body assembled in doInBackground from key#value entries. It stays empty for requests
         * whose index 2 is null, which includes the one sent from onCreateView.
         */
        JSONObject jsonObject = new JSONObject();
        private TaskResults mcallBack;
        ProgressDialog progressDialog;

        public EmergencyDetailsAsync(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

            // Created in onPreExecute, so it is on screen before doInBackground starts. It is
            // closed at the start of onPostExecute.
            progressDialog = new ProgressDialog(context);
            if (lang_flag.equalsIgnoreCase("Hindi")) {
                progressDialog.setMessage("कृपया प्रतीक्षा करें");
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                progressDialog.setMessage("મહેરબાની કરી રાહ જુવો");
            } else if (lang_flag.equalsIgnoreCase("English")) {
                progressDialog.setMessage("Please Wait");
            }
            // Shown even when lang_flag matches none of the three languages, in which case it has
            // no message.
            progressDialog.show();

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);


        }

        @Override
        protected String doInBackground(String... params) {


            // Runs off the main thread and only returns the raw response text. All parsing and
            // view work is left to onPostExecute.
            Log.e("elsepart", "" + params[0]);
            JsonParser jsonParser = new JsonParser();
            String response = "";
            // With a null index 2, the request goes out with a null body. This is the path taken
            // by both GetCallerCases and SaveCallerFeedback in this class.
            if (params[2] == null) {
                Log.e("elsepart", "" + params[1]);

                response = jsonParser.makeServiceCall(params[0],
                        params[1], null);
            } else {

                Log.e("elsepart", "" + params.length);
                // Every entry from index 2 to the end of the array is treated as one key#value
                // pair.
                for (int i = 2; i < params.length; i++) {

                    // Example: "\"Name\"#Ravi" splits into key "\"Name\"" and value "Ravi". After
                    // the quotes are trimmed it is stored as Name:Ravi. All that follows the first
                    // '#' becomes the value, so "a#b#c" stores a:b#c.
                    String[] keyvalue = params[i].split("#", 2);

                    try {

                        // Strips at most one quote from each end of the key. An unquoted key is
                        // left unchanged.
                        if (keyvalue[0].startsWith("\"")) {
                            keyvalue[0] = keyvalue[0].substring(1);
                        }
                        if (keyvalue[0].endsWith("\"")) {
                            keyvalue[0] = keyvalue[0].substring(0,
                                    keyvalue[0].length() - 1);
                        }
                        Log.e("Key", "" + keyvalue[0]);
                        // An entry with no '#' yields a one-element array, so keyvalue[1] throws
                        // ArrayIndexOutOfBoundsException. The catch prints it and skips only that
                        // entry. A repeated key is overwritten by put, so the last entry wins.
                        jsonObject.put(keyvalue[0], keyvalue[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                Log.e("list", "" + jsonObject);
                response = jsonParser.makeServiceCall(params[0],
                        params[1], jsonObject);
            }

            Log.e("response", "" + response);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before parsing so the progress dialog closes even when the reply below
            // fails to parse.
            progressDialog.dismiss();

            Log.e("response111111111", "" + result);

            try {
                // The reply must be an object with Status, Message and Data. Data is read as text
                // and parsed again, and its CallerCasesData is a JSON array of cases. Any missing
                // field or malformed text throws JSONException, which is swallowed: no adapter is
                // set and no message is shown.
                JSONObject jsonresult = new JSONObject(result);

                String status = jsonresult.getString("Status");
                String message = jsonresult.getString("Message");
                String Data = jsonresult.getString("Data");
                JSONObject Data_result = new JSONObject(Data);
                incidents = Data_result.getString("CallerCasesData");

                Gson gson = new Gson();
                // The TypeToken keeps the generic element type, so Gson builds EmergencyDetails
                // objects rather than maps. The result replaces the list created with the field.
                newlist = gson.fromJson(incidents, new TypeToken<List<EmergencyDetails>>() {
                }.getType());


                Log.e("newlist", "" + newlist);

                // Comparing the size as text to "0" is the same as testing size == 0. An empty
                // list still gets an adapter below, so the screen shows a toast and no rows.
                if (("" + newlist.size()).equalsIgnoreCase("0")) {
                    if (lang_flag.equalsIgnoreCase("Hindi")) {
                        Util.showToast(context, "अभी तक कोई आपातकालीन मामले नहीं हैं");

                    } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                        Util.showToast(context, "ત્યાં કોઈ કટોકટીના કેસો હજુ સુધી નથી");

                    } else if (lang_flag.equalsIgnoreCase("English")) {
                        Util.showToast(context, "There are no Emergency cases yet");

                    }
                }

                // Built with getActivity() for its inflater. Rows reflect the list passed here
                // until a new reply replaces the adapter.
                HistorytList HistoryListAdapter = new HistorytList(getActivity(), newlist);
                lv_incidents.setAdapter(HistoryListAdapter);


            } catch (JSONException e) {

            }
        }

    }


    /**
     * One row per case. Besides the text, getView stores the case id, contact number, vehicle
     * number and feedback status as view tags, and the row click listener reads them back from the
     * clicked row.
     */
    public class HistorytList extends BaseAdapter {

        private List<EmergencyDetails> mdata;

        private LayoutInflater mInflater;

        public HistorytList(Context context, List<EmergencyDetails> caseList) {

            this.mInflater = LayoutInflater.from(context);
            this.mdata = caseList;

        }

        @Override
        public int getCount() {

            // Counts the list handed to the constructor. Because newlist is replaced, not mutated,
            // a later reply needs a new adapter to show.
            return mdata.size();
        }

        @Override
        public Object getItem(int position) {

            return mdata.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The position doubles as the row id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // View holder pattern: a new row inflates history_items and caches its TextViews in
            // the row's tag, while a recycled row reuses the cached holder. Any text or tag not
            // set again on each call keeps the value of the case the row showed before.
            if (convertView == null) {

                // Inflated with a null parent, so the ListView does not apply the layout
                // parameters of the history_items root.
                convertView = mInflater.inflate(R.layout.history_items, null);

                holder = new ViewHolder();
                holder.pat_name = (TextView) convertView
                        .findViewById(R.id.pat_name);
                holder.s_time = (TextView) convertView
                        .findViewById(R.id.s_time);
                holder.e_time = (TextView) convertView
                        .findViewById(R.id.e_time);

                holder.s_loc = (TextView) convertView
                        .findViewById(R.id.s_loc);
                holder.e_loc = (TextView) convertView
                        .findViewById(R.id.e_loc);
                holder.progress = (TextView) convertView
                        .findViewById(R.id.progress);
                holder.case_det = (TextView) convertView
                        .findViewById(R.id.case_det);


                convertView.setTag(holder);

                // attach the holder to the layout
            } else {

                // holds a reference to the list items
                holder = (ViewHolder) convertView.getTag();
            }

            EmergencyDetails model = mdata.get(position);

            // Each stays N/A when the vehicle-assigned time is empty. Otherwise it is replaced by
            // the form Util.getDateFormatva produces from that time.
            String start_time = "N/A", end_time = "N/A";

            if (!Util.isEmptyString(model.getVehicleAssignedTime())) {
                start_time = Util
                        .getDateFormatva(model.getVehicleAssignedTime());
            }

            if (!Util.isEmptyString(model.getVehicleAssignedTime())) {
                end_time = Util.getDateFormatva(model
                        .getVehicleAssignedTime());
            }

            if (lang_flag.equalsIgnoreCase("Hindi")) {
                holder.pat_name.setText("गाडी नंबर: " + model.getAmbyNumber() + "\n" + "संपर्क संख्या: " + model.getEMTNumber());
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                holder.pat_name.setText("વાહન સંખ્યા" + model.getAmbyNumber() + "\n" + "સંપર્ક નંબર: " + model.getEMTNumber());
            } else if (lang_flag.equalsIgnoreCase("English")) {
                holder.pat_name.setText("Vehicle Number: " + model.getAmbyNumber() + "\n" + "Contact Number: " + model.getEMTNumber());
            }
            // These tags carry what the feedback request needs: the case id as a Long on pat_name,
            // the contact number on s_time, and the vehicle number on e_time. The click listener
            // reads them from the clicked row, not from mdata.
            holder.pat_name.setTag(Long.valueOf(model.getCaseId()));
            holder.s_time.setText(start_time);
            holder.s_time.setTag(model.getEMTNumber());
            holder.e_time.setText(end_time);
            holder.e_time.setTag(model.getAmbyNumber());
            // Concatenating with "" turns a null location or hospital name into the text null
            // instead of throwing.
            holder.s_loc.setText(""
                    + model.getIncidentlocation());
            holder.e_loc.setText(""
                    + model.getHospitalName());
            // Status "0" means pending and "1" means completed. The click listener tests the
            // Integer tag set alongside the text, not the text itself.
            if (model.getFeedbackStatus().equalsIgnoreCase("0")) {
                if (lang_flag.equalsIgnoreCase("Hindi")) {
                    holder.progress.setText("प्रतिक्रिया लंबित है");
                } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                    holder.progress.setText("પપ્રતિસાદ બાકી");
                } else if (lang_flag.equalsIgnoreCase("English")) {
                    holder.progress.setText("Feedback Pending");
                }
                holder.progress.setTag(Integer.valueOf(0));
                holder.progress.setTextColor(getResources().getColor(R.color.colorVodacom));
            } else if (model.getFeedbackStatus().equalsIgnoreCase("1")) {
                if (lang_flag.equalsIgnoreCase("Hindi")) {
                    holder.progress.setText("प्रतिक्रिया पूरी हुई");
                } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                    holder.progress.setText("પ્રતિસાદ પૂર્ણ");
                } else if (lang_flag.equalsIgnoreCase("English")) {
                    holder.progress.setText("Feedback Completed");
                }
                holder.progress.setTag(Integer.valueOf(1));
                holder.progress.setTextColor(getResources().getColor(R.color.black));
            }

            if (lang_flag.equalsIgnoreCase("Hindi")) {
                // The date shown here is the raw vehicle-assigned time, not the formatted value
                // placed in s_time.
                holder.case_det.setText("   ID: " + model.getCaseId() + "     आपातकालीन: " + model.getEmergencyType() + "\n" + "    तारीख: " + model.getVehicleAssignedTime());
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                holder.case_det.setText("   ID: " + model.getCaseId() + "     કટોકટી: " + model.getEmergencyType() + "\n" + "    તારીખ: " + model.getVehicleAssignedTime());
            } else if (lang_flag.equalsIgnoreCase("English")) {
                holder.case_det.setText("   ID: " + model.getCaseId() + "     Emergency: " + model.getEmergencyType() + "\n" + "    Date: " + model.getVehicleAssignedTime());
            }

            // Set again on every getView call, so the last listener set is the one active. It
            // depends only on the clicked row's views, so any of them behaves the same.
            lv_incidents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // The connection is checked here before a dialog opens, and again when Submit
                    // is pressed, because the dialog can stay open while connectivity changes.
                    if (Util.checkConnection(getActivity())) {
                        TextView predata = (TextView) view.findViewById(R.id.pat_name);
                        TextView status = (TextView) view.findViewById(R.id.progress);
                        TextView EMTNum = (TextView) view.findViewById(R.id.s_time);
                        TextView VEHNum = (TextView) view.findViewById(R.id.e_time);
                        // equals(0) autoboxes 0 to an Integer, so it matches the Integer tag from
                        // getView. A Long or String zero would not match.
                        if (status.getTag().equals(0)) {
                            LayoutInflater inflater = getActivity().getLayoutInflater();
                            // A fresh dialog layout is built for each click, and all rating
                            // TextView fields are rebound to it. The listeners and background
                            // changes below therefore act on the dialog about to be shown.
                            View alertLayout = inflater.inflate(R.layout.feedback_alert, null);

                            feedback_submit = (Button) alertLayout.findViewById(R.id.feedback_submit);
                            overall = driver = paramedic = ambilance = clinic = 0;

                            one = (TextView) alertLayout.findViewById(R.id.one);
                            two = (TextView) alertLayout.findViewById(R.id.two);
                            three = (TextView) alertLayout.findViewById(R.id.three);
                            four = (TextView) alertLayout.findViewById(R.id.four);
                            five = (TextView) alertLayout.findViewById(R.id.five);
                            done = (TextView) alertLayout.findViewById(R.id.done);
                            dtwo = (TextView) alertLayout.findViewById(R.id.dtwo);
                            dthree = (TextView) alertLayout.findViewById(R.id.dthree);
                            dfour = (TextView) alertLayout.findViewById(R.id.dfour);
                            dfive = (TextView) alertLayout.findViewById(R.id.dfive);
                            pone = (TextView) alertLayout.findViewById(R.id.pone);
                            ptwo = (TextView) alertLayout.findViewById(R.id.ptwo);
                            pthree = (TextView) alertLayout.findViewById(R.id.pthree);
                            pfour = (TextView) alertLayout.findViewById(R.id.pfour);
                            pfive = (TextView) alertLayout.findViewById(R.id.pfive);
                            aone = (TextView) alertLayout.findViewById(R.id.aone);
                            atwo = (TextView) alertLayout.findViewById(R.id.atwo);
                            athree = (TextView) alertLayout.findViewById(R.id.athree);
                            afour = (TextView) alertLayout.findViewById(R.id.afour);
                            afive = (TextView) alertLayout.findViewById(R.id.afive);
                            cone = (TextView) alertLayout.findViewById(R.id.cone);
                            ctwo = (TextView) alertLayout.findViewById(R.id.ctwo);
                            cthree = (TextView) alertLayout.findViewById(R.id.cthree);
                            cfour = (TextView) alertLayout.findViewById(R.id.cfour);
                            cfive = (TextView) alertLayout.findViewById(R.id.cfive);

                            tv_feed_O = (TextView) alertLayout.findViewById(R.id.tv_feed_O);
                            tv_feed_C = (TextView) alertLayout.findViewById(R.id.tv_feed_C);
                            tv_feed_AS = (TextView) alertLayout.findViewById(R.id.tv_feed_AS);
                            tv_feed_AC = (TextView) alertLayout.findViewById(R.id.tv_feed_AC);
                            tv_feed_AR = (TextView) alertLayout.findViewById(R.id.tv_feed_AR);


                            // Captures the clicked row's tag views. Pressing Submit reads their
                            // tags and the current rating fields at that moment, not when the
                            // dialog was built.
                            feedback_submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Submission requires an overall score from 1 to 5, which is
                                    // sent with the other four groups; those may still be 0.
                                    if (overall != 0) {
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            // Mapping: driver goes to EROPerformance, paramedic to
                                            // EMTBehaviour, clinic to AnbyReachedInTime, ambilance
                                            // to VehicleCondition, and overall to OverallRating.
                                            // For example, overall 4 and driver 3 with nothing
                                            // else tapped sends EROPerformance 3, EMTBehaviour 0,
                                            // AnbyReachedInTime 0, VehicleCondition 0 and
                                            // OverallRating 4, along with the three tag values.
                                            jsonObject.accumulate("CaseId", predata.getTag());
                                            jsonObject.accumulate("VehicleNumber", VEHNum.getTag());
                                            jsonObject.accumulate("VehicleContact", EMTNum.getTag());
                                            jsonObject.accumulate("EROPerformance", driver);
                                            jsonObject.accumulate("EMTBehaviour", paramedic);
                                            jsonObject.accumulate("AnbyReachedInTime", clinic);
                                            jsonObject.accumulate("VehicleCondition", ambilance);
                                            jsonObject.accumulate("OverallRating", overall);

                                            Log.e("json", jsonObject.toString());

                                            // Sent in the query string with a null index 2, in the
                                            // same shape as the GetCallerCases request.
                                            String req = "SaveCallerFeedback?jsonString=" + jsonObject.toString();

                                            String[] request = new String[3];

                                            request[0] = req;
                                            request[1] = "GET";
                                            request[2] = null;

                                            if (Util.checkConnection(getActivity())) {
                                                // The dialog stays open while the request runs.
                                                // FeedbackAsync closes it through the dialog field
                                                // once the reply arrives.
                                                new FeedbackAsync(getActivity()).execute(request);
                                            } else {
                                                if (lang_flag.equalsIgnoreCase("Hindi")) {
                                                    Util.showToast(context, "कृपया अपने इंटरनेट कनेक्शन की जाँच करें");
                                                } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                                                    Util.showToast(context, "કૃપા કરીને તમારું ઇન્ટરનેટ કનેક્શન તપાસો");
                                                } else if (lang_flag.equalsIgnoreCase("English")) {
                                                    Util.showToast(context, "Please check your Internet Connection");
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else if (lang_flag.equalsIgnoreCase("Hindi")) {
                                        Util.showToast(getActivity(), "कृपया संपूर्ण प्रतिक्रिया दें");
                                    } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                                        Util.showToast(getActivity(), "કૃપા કરીને સંપૂર્ણ પ્રતિક્રિયા આપો");
                                    } else if (lang_flag.equalsIgnoreCase("English")) {
                                        Util.showToast(getActivity(), "Please give Overall Feedback");
                                    }
                                }
                            });
                            // Overall group: each of the five listeners sets overall to its score,
                            // gives the tapped view its highlighted drawable and puts the plain
                            // drawable back on the other four, so only one looks selected. For
                            // example, tapping three sets overall to 3, shows threeo on it, and
                            // shows one, two, four and five on the rest.
                            one.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    overall = 1;
                                    one.setBackgroundResource(R.drawable.oneo);
                                    two.setBackgroundResource(R.drawable.two);
                                    three.setBackgroundResource(R.drawable.three);
                                    four.setBackgroundResource(R.drawable.four);
                                    five.setBackgroundResource(R.drawable.five);
                                }
                            });
                            two.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    overall = 2;
                                    two.setBackgroundResource(R.drawable.twoo);
                                    one.setBackgroundResource(R.drawable.one);
                                    three.setBackgroundResource(R.drawable.three);
                                    four.setBackgroundResource(R.drawable.four);
                                    five.setBackgroundResource(R.drawable.five);
                                }
                            });
                            three.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    overall = 3;
                                    three.setBackgroundResource(R.drawable.threeo);
                                    one.setBackgroundResource(R.drawable.one);
                                    two.setBackgroundResource(R.drawable.two);
                                    four.setBackgroundResource(R.drawable.four);
                                    five.setBackgroundResource(R.drawable.five);
                                }
                            });
                            four.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    overall = 4;
                                    four.setBackgroundResource(R.drawable.fouro);
                                    one.setBackgroundResource(R.drawable.one);
                                    two.setBackgroundResource(R.drawable.two);
                                    three.setBackgroundResource(R.drawable.three);
                                    five.setBackgroundResource(R.drawable.five);
                                }
                            });
                            five.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    overall = 5;
                                    five.setBackgroundResource(R.drawable.fiveo);
                                    one.setBackgroundResource(R.drawable.one);
                                    two.setBackgroundResource(R.drawable.two);
                                    three.setBackgroundResource(R.drawable.three);
                                    four.setBackgroundResource(R.drawable.four);
                                }
                            });

                            // Same single-choice pattern for driver, using a different drawable
                            // set: the tapped view gets its f-prefixed drawable and the others
                            // their o-prefixed ones. For example, tapping dfour sets driver to 4,
                            // shows ffour on it, and shows oone, otwo, othree and ofive on the
                            // rest.
                            done.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    driver = 1;
                                    done.setBackgroundResource(R.drawable.fone);
                                    dtwo.setBackgroundResource(R.drawable.otwo);
                                    dthree.setBackgroundResource(R.drawable.othree);
                                    dfour.setBackgroundResource(R.drawable.ofour);
                                    dfive.setBackgroundResource(R.drawable.ofive);
                                }
                            });
                            dtwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    driver = 2;
                                    done.setBackgroundResource(R.drawable.oone);
                                    dtwo.setBackgroundResource(R.drawable.ftwo);
                                    dthree.setBackgroundResource(R.drawable.othree);
                                    dfour.setBackgroundResource(R.drawable.ofour);
                                    dfive.setBackgroundResource(R.drawable.ofive);
                                }
                            });
                            dthree.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    driver = 3;
                                    done.setBackgroundResource(R.drawable.oone);
                                    dtwo.setBackgroundResource(R.drawable.otwo);
                                    dthree.setBackgroundResource(R.drawable.fthree);
                                    dfour.setBackgroundResource(R.drawable.ofour);
                                    dfive.setBackgroundResource(R.drawable.ofive);
                                }
                            });
                            dfour.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    driver = 4;
                                    done.setBackgroundResource(R.drawable.oone);
                                    dtwo.setBackgroundResource(R.drawable.otwo);
                                    dthree.setBackgroundResource(R.drawable.othree);
                                    dfour.setBackgroundResource(R.drawable.ffour);
                                    dfive.setBackgroundResource(R.drawable.ofive);
                                }
                            });
                            dfive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    driver = 5;
                                    done.setBackgroundResource(R.drawable.oone);
                                    dtwo.setBackgroundResource(R.drawable.otwo);
                                    dthree.setBackgroundResource(R.drawable.othree);
                                    dfour.setBackgroundResource(R.drawable.ofour);
                                    dfive.setBackgroundResource(R.drawable.ffive);
                                }
                            });

                            // Paramedic group, with the same drawables and pattern as the driver
                            // group. Its score is sent as EMTBehaviour.
                            pone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    paramedic = 1;
                                    pone.setBackgroundResource(R.drawable.fone);
                                    ptwo.setBackgroundResource(R.drawable.otwo);
                                    pthree.setBackgroundResource(R.drawable.othree);
                                    pfour.setBackgroundResource(R.drawable.ofour);
                                    pfive.setBackgroundResource(R.drawable.ofive);
                                }
                            });
                            ptwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    paramedic = 2;
                                    pone.setBackgroundResource(R.drawable.oone);
                                    ptwo.setBackgroundResource(R.drawable.ftwo);
                                    pthree.setBackgroundResource(R.drawable.othree);
                                    pfour.setBackgroundResource(R.drawable.ofour);
                                    pfive.setBackgroundResource(R.drawable.ofive);
                                }
                            });
                            pthree.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    paramedic = 3;
                                    pone.setBackgroundResource(R.drawable.oone);
                                    ptwo.setBackgroundResource(R.drawable.otwo);
                                    pthree.setBackgroundResource(R.drawable.fthree);
                                    pfour.setBackgroundResource(R.drawable.ofour);
                                    pfive.setBackgroundResource(R.drawable.ofive);
                                }
                            });
                            pfour.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    paramedic = 4;
                                    pone.setBackgroundResource(R.drawable.oone);
                                    ptwo.setBackgroundResource(R.drawable.otwo);
                                    pthree.setBackgroundResource(R.drawable.othree);
                                    pfour.setBackgroundResource(R.drawable.ffour);
                                    pfive.setBackgroundResource(R.drawable.ofive);
                                }
                            });
                            pfive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    paramedic = 5;
                                    pone.setBackgroundResource(R.drawable.oone);
                                    ptwo.setBackgroundResource(R.drawable.otwo);
                                    pthree.setBackgroundResource(R.drawable.othree);
                                    pfour.setBackgroundResource(R.drawable.ofour);
                                    pfive.setBackgroundResource(R.drawable.ffive);
                                }
                            });

                            // Ambilance group, with the same pattern. Its score is sent as
                            // VehicleCondition.
                            aone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ambilance = 1;
                                    aone.setBackgroundResource(R.drawable.fone);
                                    atwo.setBackgroundResource(R.drawable.otwo);
                                    athree.setBackgroundResource(R.drawable.othree);
                                    afour.setBackgroundResource(R.drawable.ofour);
                                    afive.setBackgroundResource(R.drawable.ofive);
                                }
                            });
                            atwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ambilance = 2;
                                    aone.setBackgroundResource(R.drawable.oone);
                                    atwo.setBackgroundResource(R.drawable.ftwo);
                                    athree.setBackgroundResource(R.drawable.othree);
                                    afour.setBackgroundResource(R.drawable.ofour);
                                    afive.setBackgroundResource(R.drawable.ofive);
                                }
                            });
                            athree.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ambilance = 3;
                                    aone.setBackgroundResource(R.drawable.oone);
                                    atwo.setBackgroundResource(R.drawable.otwo);
                                    athree.setBackgroundResource(R.drawable.fthree);
                                    afour.setBackgroundResource(R.drawable.ofour);
                                    afive.setBackgroundResource(R.drawable.ofive);
                                }
                            });
                            afour.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ambilance = 4;
                                    aone.setBackgroundResource(R.drawable.oone);
                                    atwo.setBackgroundResource(R.drawable.otwo);
                                    athree.setBackgroundResource(R.drawable.othree);
                                    afour.setBackgroundResource(R.drawable.ffour);
                                    afive.setBackgroundResource(R.drawable.ofive);
                                }
                            });
                            afive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ambilance = 5;
                                    aone.setBackgroundResource(R.drawable.oone);
                                    atwo.setBackgroundResource(R.drawable.otwo);
                                    athree.setBackgroundResource(R.drawable.othree);
                                    afour.setBackgroundResource(R.drawable.ofour);
                                    afive.setBackgroundResource(R.drawable.ffive);
                                }
                            });

                            // Clinic group, with the same pattern. Its score is sent as
                            // AnbyReachedInTime.
                            cone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    clinic = 1;
                                    cone.setBackgroundResource(R.drawable.fone);
                                    ctwo.setBackgroundResource(R.drawable.otwo);
                                    cthree.setBackgroundResource(R.drawable.othree);
                                    cfour.setBackgroundResource(R.drawable.ofour);
                                    cfive.setBackgroundResource(R.drawable.ofive);
                                }
                            });
                            ctwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    clinic = 2;
                                    cone.setBackgroundResource(R.drawable.oone);
                                    ctwo.setBackgroundResource(R.drawable.ftwo);
                                    cthree.setBackgroundResource(R.drawable.othree);
                                    cfour.setBackgroundResource(R.drawable.ofour);
                                    cfive.setBackgroundResource(R.drawable.ofive);
                                }
                            });
                            cthree.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    clinic = 3;
                                    cone.setBackgroundResource(R.drawable.oone);
                                    ctwo.setBackgroundResource(R.drawable.otwo);
                                    cthree.setBackgroundResource(R.drawable.fthree);
                                    cfour.setBackgroundResource(R.drawable.ofour);
                                    cfive.setBackgroundResource(R.drawable.ofive);
                                }
                            });
                            cfour.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    clinic = 4;
                                    cone.setBackgroundResource(R.drawable.oone);
                                    ctwo.setBackgroundResource(R.drawable.otwo);
                                    cthree.setBackgroundResource(R.drawable.othree);
                                    cfour.setBackgroundResource(R.drawable.ffour);
                                    cfive.setBackgroundResource(R.drawable.ofive);
                                }
                            });
                            cfive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    clinic = 5;
                                    cone.setBackgroundResource(R.drawable.oone);
                                    ctwo.setBackgroundResource(R.drawable.otwo);
                                    cthree.setBackgroundResource(R.drawable.othree);
                                    cfour.setBackgroundResource(R.drawable.ofour);
                                    cfive.setBackgroundResource(R.drawable.ffive);
                                }
                            });

                            // Uses the fragment's context field, because HistorytList keeps no
                            // context of its own.
                            alert = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
                            alert.setView(alertLayout);
                            titleF = (TextView) alertLayout.findViewById(R.id.titleF);
                            // Sets the title and the five group labels per language. With an
                            // unmatched lang_flag, they keep whatever text the feedback_alert
                            // layout holds.
                            if (lang_flag.equalsIgnoreCase("Hindi")) {
                                titleF.setText("प्रतिक्रिया");
                                tv_feed_O.setText("108 कुल मिलाकर रेटिंग");
                                tv_feed_C.setText("कॉल सेंटर (ईआरसी) स्टाफ रिस्पांस");
                                tv_feed_AS.setText("एम्बुलेंस स्टाफ व्यवहार");
                                tv_feed_AC.setText("एम्बुलेंस सफाई");
                                tv_feed_AR.setText("समय में एम्बुलेंस पहुंच");
                            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                                titleF.setText("પ્રતિસાદ");
                                tv_feed_O.setText("108 સેવા એકંદરે રેટિંગ");
                                tv_feed_C.setText("કૉલ સેન્ટર (ERC) સ્ટાફ રિસ્પોન્સ");
                                tv_feed_AS.setText("એમ્બ્યુલન્સ સ્ટાફ બિહેવિયર");
                                tv_feed_AC.setText("એમ્બ્યુલન્સ સફાઈ");
                                tv_feed_AR.setText("એમ્બ્યુલન્સ રીચ ઇન ટાઇમ");
                            } else if (lang_flag.equalsIgnoreCase("English")) {
                                titleF.setText("Feedback");
                                tv_feed_O.setText("108 Service Overall rating");
                                tv_feed_C.setText("Call Centre (ERC) Staff Response");
                                tv_feed_AS.setText("Ambulance Staff Behavior");
                                tv_feed_AC.setText("Ambulance Cleanliness");
                                tv_feed_AR.setText("Ambulance Reach in Time");
                            }
                            // Not cancelable, so Back and outside taps do not close it. It closes
                            // only through Cancel or a FeedbackAsync reply, and the rating fields
                            // keep their values until the next dialog resets them.
                            alert.setCancelable(false);
                            alert.setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();

                                        }
                                    });
                            // Stored in the shared field so FeedbackAsync can dismiss it when the
                            // reply arrives.
                            dialog = alert.create();
                            dialog.show();
                        } else if (status.getTag().equals(1)) {
                            if (lang_flag.equalsIgnoreCase("Hindi")) {
                                Util.showToast(context, "पहले से ही फ़ीडबैक सबमिट किया गया");
                            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                                Util.showToast(context, "પ્રતિસાદ પહેલેથી સબમિટ");
                            } else if (lang_flag.equalsIgnoreCase("English")) {
                                Util.showToast(context, "Feedback Submitted already");
                            }
                        }
                    } else {
                        if (lang_flag.equalsIgnoreCase("Hindi")) {
                            Util.showToast(context, "कृपया अपने इंटरनेट कनेक्शन की जाँच करें");
                        } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                            Util.showToast(context, "કૃપા કરીને તમારું ઇન્ટરનેટ કનેક્શન તપાસો");
                        } else if (lang_flag.equalsIgnoreCase("English")) {
                            Util.showToast(context, "Please check your Internet Connection");
                        }
                    }

                }
            });

            return convertView;
        }

        /**
         * Cached row views, one holder per inflated row, stored with setTag so recycled rows skip
         * findViewById.
         */
        class ViewHolder {

            TextView pat_name, s_time, e_time, s_loc, e_loc, case_det, progress;
        }
    }

    /**
     * Sends one feedback request and acts on its Result. Unlike EmergencyDetailsAsync, it shows no
     * progress dialog; the feedback dialog stays visible while the request runs.
     */
    public class FeedbackAsync extends AsyncTask<String, String, String> {

        /**
         * The activity passed in, used for this task's toasts. It shadows the fragment's context
         * field.
         */
        private Context context;

        List<HashMap<String, String>> arg = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        private TaskResults mcallBack;
        ProgressDialog progressDialog;

        public FeedbackAsync(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);


        }

        /**
         * Request handling identical to EmergencyDetailsAsync.doInBackground: same array layout,
         * same null-body path and same key#value parsing. It returns raw text for onPostExecute.
         */
        @Override
        protected String doInBackground(String... params) {


            Log.e("elsepart", "" + params[0]);
            JsonParser jsonParser = new JsonParser();
            String response = "";
            if (params[2] == null) {
                Log.e("elsepart", "" + params[1]);

                response = jsonParser.makeServiceCall(params[0],
                        params[1], null);
            } else {

                Log.e("elsepart", "" + params.length);
                for (int i = 2; i < params.length; i++) {

                    String[] keyvalue = params[i].split("#", 2);

                    try {

                        if (keyvalue[0].startsWith("\"")) {
                            keyvalue[0] = keyvalue[0].substring(1);
                        }
                        if (keyvalue[0].endsWith("\"")) {
                            keyvalue[0] = keyvalue[0].substring(0,
                                    keyvalue[0].length() - 1);
                        }
                        Log.e("Key", "" + keyvalue[0]);
                        jsonObject.put(keyvalue[0], keyvalue[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                Log.e("list", "" + jsonObject);
                response = jsonParser.makeServiceCall(params[0],
                        params[1], jsonObject);
            }

            Log.e("response", "" + response);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("result", "" + result);
            // The reply must hold Status, Message and Data, with Data's text parsing to an object
            // whose Result is "1" on success. Any other Result counts as failure. A JSONException
            // is swallowed without a toast and leaves the dialog open, so the user can submit
            // again or cancel.
            try {
                JSONObject jsonresult = new JSONObject(result);

                String status = jsonresult.getString("Status");
                String message = jsonresult.getString("Message");
                String Data = jsonresult.getString("Data");

                JSONObject jsonresult1 = new JSONObject(Data);

                String Result = jsonresult1.getString("Result");

                if (Result.equalsIgnoreCase("1")) {

                    if (lang_flag.equalsIgnoreCase("Hindi")) {
                        Util.showToast(context, "प्रतिक्रिया सफल थी");
                    } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                        Util.showToast(context, "પ્રતિભાવ સફળ થયો");
                    } else if (lang_flag.equalsIgnoreCase("English")) {
                        Util.showToast(context, "Feedback was Successful");
                    }

                    // Detaching and reattaching this fragment destroys and recreates its view, so
                    // onCreateView runs again and a new GetCallerCases request reloads the list
                    // with the updated status. commit only schedules the transaction, so the
                    // dismiss below runs first.
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    Fragment frg = emergencies;
                    ft.detach(frg).attach(frg).commit();
                    // Closes the dialog stored in the shared field, which is the most recently
                    // opened feedback dialog.
                    dialog.dismiss();
                } else {
                    if (lang_flag.equalsIgnoreCase("Hindi")) {
                        Util.showToast(context, "फ़ीडबैक असफल राहा");
                    } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                        Util.showToast(context, "પ્રતિસાદ નિષ્ફળ થયો");
                    } else if (lang_flag.equalsIgnoreCase("English")) {
                        Util.showToast(context, "Feedback was unsucessful");
                    }
                    // Failure also closes the dialog. The case stays pending in the list, since
                    // the fragment is not rebuilt on this path.
                    dialog.dismiss();
                }
                Log.e("jsonresult", "" + jsonresult);
            } catch (JSONException e) {

            }
        }

    }

}
