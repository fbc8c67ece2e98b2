/*
 * Runs a sign-up and profile form. It checks the typed details and sends them as a JSON query to a
 * registration endpoint. It then asks for a one-time password for the mobile number and, once the
 * server accepts it, saves the details in shared preferences and opens DashBoardActivity. The
 * steps chain through callbacks in a fixed order: on_Register, onTaskCompleted, GetOTP, the Submit
 * button of its dialog, then AuthenticateRegistration, each reading the val_* fields captured in
 * on_Register. A separate Aadhaar OTP path fills the first name and age from a pipe-separated
 * reply. Labels switch among Hindi, Gujarati and English, and lang_flag picks the language of most
 * toasts.
 */
package com.bribevex.citizeanappguj;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.bribevex.citizeanappguj.util.CommonUtils;
import com.bribevex.citizeanappguj.util.NotificationUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity passes itself to GlobalAsync as its TaskResults in on_Register, and onTaskCompleted
 * parses the reply that comes back from that request.
 */
public class MainActivity extends AppCompatActivity implements TaskResults {
    /**
     * Both context and mainActivity are set to this in onCreate. The inner tasks and listeners use
     * them to show toasts and to check the connection.
     */
    Context context;
    MainActivity mainActivity;

    private RadioGroup radGrp_Gender;
    private RadioButton rad_Male, rad_Female;
    Button next, btn_adhar, btn_adharotp, otp;
    CheckBox cb_aadharyes, cb_aadharno;

    private String regexStr = "^[0-9]{10}$";
    SharedPreferences sharedpreferences;
    /**
     * regId and f_regId are read by displayFirebaseRegId from the "ah_firebase" preferences. regId
     * is sent to the server as UniqueNumber.
     */
    String f_regId = "";
    String regId = "";
    /**
     * Holds "Hindi", "Gujarati" or "English" and is compared case-insensitively before each
     * localized text. A value matching none of the three shows no toast and leaves the labels as
     * they are, because every chain of language checks ends without an else.
     */
    String lang_flag = "";
    /**
     * AdhharNo is kept from the first Aadhaar request because the second request path must end
     * with the same number followed by the OTP.
     */
    String AdhharOTP = "";
    String AdhharNo = "";
    /**
     * Holds the OTP typed in the registration dialog, read when its Submit button is pressed.
     */
    String pass = "";

    private TextView textView, tv_gender, tv_bg, tv_fname, tv_lname, tv_email, tv_age, tv_phnNo, tv_aNo, tv_adhar, tv_otp, tv_h_otp, tv_h_adhar;
    LinearLayout ll_adhar, ll_adharotp;
    private Spinner spn_reg_state, spn_reg_bloodgrp;
    EditText et_fname, et_lname, et_email, et_age, et_phnNo, et_aNo, et_adharNo, et_adharotp, et_otp, et_adharNootp;

    /**
     * The index of each blood group in this list is the spinner position. onCreate relies on this
     * order when it restores a saved group by number.
     */
    List<String> listState;
    List<String> listbloodGrp;

    /**
     * Built in onCreate and registered in onResume for three actions. It is removed in onPause.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Set by GetOTP when it shows the OTP dialog and dismissed by AuthenticateRegistration on
     * success. That task is started only from this dialog's Submit button, so the field is already
     * set when it runs.
     */
    AlertDialog otpDialog;
    public static final String MOBILENUMBER = "";
    public static final String USER = "";
    /**
     * Name of the private preferences file that holds REG_FLAG, LANGUAGE and the saved profile
     * values.
     */
    public static final String MYPREFERENCES = "MyPrefs";
    public static final String LANG = "";
    // Fills the OTP field when an "otp" broadcast arrives
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onResume registers this receiver only for the "otp" action, so this check passes for
            // each intent it receives.
            if (intent.getAction().equalsIgnoreCase("otp")) {

                // A missing extra comes back null, and "" + null puts the text null into the
                // field.
                String message = intent.getStringExtra("message");
                // et_otp is assigned only when GetOTP builds its dialog. A broadcast that arrives
                // before then finds no OTP field to fill and is skipped.
                if (et_otp != null) {
                    et_otp.setText("" + message);
                }
            }
        }

    };
    /**
     * reg_flag selects the mode in onCreate: "Registration", "Profile" or neither. lang is set to
     * "e" at the end of onCreate and saved in on_Register.
     */
    String reg_flag = "";
    String lang = "";
    /**
     * val_blood and val_gender are updated by the spinner and radio listeners. In Profile mode
     * they are first restored from preferences.
     */
    String val_blood = "";
    String val_gender = "";

    /**
     * on_Register fills these fields from the form. The later network callbacks read these copies,
     * so edits made while a request is pending do not change what is saved unless Register is
     * pressed again.
     */
    String val_fname = "";
    String val_lname = "";
    /**
     * val_eno and val_aNo are both read from et_aNo. val_eno goes to the server as
     * EmergencyReferenceNo, and val_aNo is stored locally as user_ano.
     */
    String val_eno = "";
    String val_mob = "";
    String val_age = "";
    String val_aNo = "";
    String val_email = "";


    /**
     * Binds the views, fills the blood group spinner, sets the listeners and reads REG_FLAG and
     * LANGUAGE. It then checks GPS and relabels or prefills the form for the chosen mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainActivity = this;
        context = this;
        // Focus is read right after the layout is set. If no view has focus, the keyboard-hiding
        // step below is skipped.
        View vieww = getCurrentFocus();

        textView = (TextView) findViewById(R.id.textView_det);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_bg = (TextView) findViewById(R.id.tv_bg);
        rad_Male = (RadioButton) findViewById(R.id.rad_Male);
        rad_Female = (RadioButton) findViewById(R.id.rad_Female);
        next = (Button) findViewById(R.id.next);

        tv_fname = (TextView) findViewById(R.id.tv_fname);
        tv_lname = (TextView) findViewById(R.id.tv_lname);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_aNo = (TextView) findViewById(R.id.tv_aNo);
        tv_phnNo = (TextView) findViewById(R.id.tv_phnNo);
        spn_reg_bloodgrp = (Spinner) findViewById(R.id.spn_reg_bloodgrp);


        et_fname = (EditText) findViewById(R.id.et_fname);
        et_lname = (EditText) findViewById(R.id.et_lname);
        et_email = (EditText) findViewById(R.id.et_email);
        et_age = (EditText) findViewById(R.id.et_age);
        et_aNo = (EditText) findViewById(R.id.et_aNo);
        et_phnNo = (EditText) findViewById(R.id.et_phnNo);
        et_adharNo = (EditText) findViewById(R.id.et_adharNo);
        btn_adhar = (Button) findViewById(R.id.btn_adhar);
        btn_adhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed number becomes the last path segment of the OTP request. The null
                // third element tells the task to send no body.
                AdhharNo = et_adharNo.getText().toString().trim();
                String[] n = {"GetOTPAuth2/getOTPAuth2/YOUR_AUA_CODE/YOUR_LICENSE_KEY/" + AdhharNo, "GET", null};
                new MainActivity.AuthenticateAdhaar(MainActivity.this).execute(n);
            }
        });

        listbloodGrp = new ArrayList<String>();
        CommonUtils.notStartWithZero(et_phnNo, MainActivity.this);

        // "Select" at position 0 is the placeholder. Positions 1 to 8 match the indexes that
        // Profile mode passes to setSelection.
        listbloodGrp.add("Select");
        listbloodGrp.add("A+");
        listbloodGrp.add("A-");
        listbloodGrp.add("B+");
        listbloodGrp.add("B-");
        listbloodGrp.add("O+");
        listbloodGrp.add("O-");
        listbloodGrp.add("AB+");
        listbloodGrp.add("AB-");

        ArrayAdapter<String> bloodGrpadapter = new ArrayAdapter<String>(MainActivity.this, R.layout.spinneritem, listbloodGrp);
        spn_reg_bloodgrp.setAdapter(bloodGrpadapter);

        spn_reg_bloodgrp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Picking position 0 sets val_blood to the text "Select", and that text is then
                // sent and saved like a real group.
                val_blood = listbloodGrp.get(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        if (vieww != null) {
            // Hides the soft keyboard for the focused view so the form opens without it.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(vieww.getWindowToken(), 0);
        }
        // Asks for the app's permissions. The answer arrives in onRequestPermissionsResult.
        checkPermissions();

        //Handling Firebase Notification
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                //checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // subscribe to `global` topic to receive app wide
                    // notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    // Reads the id again after the registration broadcast, so a later on_Register
                    // sends the new regId.
                    displayFirebaseRegId();

                }
                else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");

                    // "" + null would show the text null when the broadcast carries no message
                    // extra.
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();

                }
            }
        };
        // Initial read. If nothing is stored yet, regId is null and on_Register sends the text
        // null as UniqueNumber until the registrationComplete broadcast updates it.
        displayFirebaseRegId();

        radGrp_Gender = (RadioGroup) findViewById(R.id.radGrp_Gender);
        rad_Male = (RadioButton) findViewById(R.id.rad_Male);
        rad_Female = (RadioButton) findViewById(R.id.rad_Female);

        // Private preferences shared with the inner tasks, which write the profile values on
        // success.
        sharedpreferences = context.getSharedPreferences(MYPREFERENCES, Context.MODE_PRIVATE);
        // With no REG_FLAG stored, reg_flag becomes empty and neither mode branch below runs, so
        // the layout's own texts stay.
        if (sharedpreferences.contains("REG_FLAG")) {
            reg_flag = sharedpreferences.getString("REG_FLAG", null);
        } else {
            reg_flag = "";
        }

        // When no language is stored, English is used.
        if (sharedpreferences.contains("LANGUAGE")) {
            lang_flag = sharedpreferences.getString("LANGUAGE", null);
        } else {
            lang_flag = "English";
        }
        // Runs after lang_flag is read so its toast uses the stored language. Before that point
        // lang_flag is empty and no toast text would match.
        CheckEnableGPS();
        // Registration mode only changes the heading. The fields stay empty.
        if (reg_flag.equalsIgnoreCase("Registration")) {

            if (lang_flag.equalsIgnoreCase("Hindi")) {
                textView.setText("पंजीकरण");
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                textView.setText("નોંધણી");
            } else if (lang_flag.equalsIgnoreCase("English")) {
                textView.setText("Registration");
            }

        } else if (reg_flag.equalsIgnoreCase("Profile")) {
            // Prefills the form from the values AuthenticateRegistration saved. A missing key
            // returns null, and "" + null shows the text null.
            et_phnNo.setText("" + sharedpreferences.getString("user_mob", null));
            et_fname.setText("" + sharedpreferences.getString("nameKey", null));
            et_lname.setText("" + sharedpreferences.getString("user_lname", null));
            et_email.setText("" + sharedpreferences.getString("user_email", null));
            et_age.setText("" + sharedpreferences.getString("user_age", null));
            et_aNo.setText("" + sharedpreferences.getString("user_ano", null));
            if (lang_flag.equalsIgnoreCase("Hindi")) {
                next.setText("अद्यतन करें");
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                next.setText("અપડેટ કરો");
            } else if (lang_flag.equalsIgnoreCase("English")) {
                next.setText("Update");
            }
            // The mobile number is what the OTP is sent to and what is saved as user_mob, so
            // Profile mode keeps it read-only.
            et_phnNo.setEnabled(false);

            if (sharedpreferences.contains("user_gender")) {
                // setChecked runs before the gender listener is attached further down, so
                // val_gender gets its value from preferences here, not from the listener.
                val_gender = sharedpreferences.getString("user_gender", null);

                if (val_gender.equalsIgnoreCase("Male")) {
                    rad_Male.setChecked(true);
                } else if (val_gender.equalsIgnoreCase("Female")) {
                    rad_Female.setChecked(true);
                }
            } else {
                val_gender = "";
            }
            if (sharedpreferences.contains("user_bloodgrp")) {
                // Maps the saved text to its list position. For example "O-" selects 6 and "AB+"
                // selects 7. An unknown text selects 0, "Select", while val_blood keeps the stored
                // text.
                val_blood = sharedpreferences.getString("user_bloodgrp", null);

                if (val_blood.equalsIgnoreCase("A+")) {
                    spn_reg_bloodgrp.setSelection(1);
                } else if (val_blood.equalsIgnoreCase("A-")) {
                    spn_reg_bloodgrp.setSelection(2);
                } else if (val_blood.equalsIgnoreCase("B+")) {
                    spn_reg_bloodgrp.setSelection(3);
                } else if (val_blood.equalsIgnoreCase("B-")) {
                    spn_reg_bloodgrp.setSelection(4);
                } else if (val_blood.equalsIgnoreCase("O+")) {
                    spn_reg_bloodgrp.setSelection(5);
                } else if (val_blood.equalsIgnoreCase("O-")) {
                    spn_reg_bloodgrp.setSelection(6);
                } else if (val_blood.equalsIgnoreCase("AB+")) {
                    spn_reg_bloodgrp.setSelection(7);
                } else if (val_blood.equalsIgnoreCase("AB-")) {
                    spn_reg_bloodgrp.setSelection(8);
                } else {
                    spn_reg_bloodgrp.setSelection(0);
                }
            } else {
                val_blood = "";
            }

            // Relabels every field in the stored language. The button reads as an update action
            // because the user is already registered.
            if (lang_flag.equalsIgnoreCase("Hindi")) {
                textView.setText("पंजीकरण विवरण");
                tv_fname.setText("पहला नाम*");
                tv_lname.setText("अंतिम नाम*");
                tv_email.setText("ईमेल");
                tv_age.setText("आयु*");
                tv_phnNo.setText("मोबाइल नंबर*");
                tv_aNo.setText("आपातकालीन संपर्क नंबर");
                tv_gender.setText("लिंग");
                tv_bg.setText("रक्त समूह");
                next.setText("अद्यतन करें");
                rad_Male.setText("नर");
                rad_Female.setText("महिला");
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                textView.setText("નોંધણી વિગતો");
                tv_fname.setText("પ્રથમ નામ*");
                tv_lname.setText("છેલ્લું નામ*");
                tv_email.setText("ઇમેઇલ");
                tv_age.setText("ઉંમર");
                tv_phnNo.setText("મોબાઇલ નંબર*");
                tv_aNo.setText("કટોકટી સંપર્ક નંબર");
                tv_gender.setText("જાતિ");
                rad_Male.setText("પુરૂષ");
                rad_Female.setText("સ્ત્રી");
                tv_bg.setText("બ્લડ ગ્રુપ");
                next.setText("અપડેટ કરો");
            } else if (lang_flag.equalsIgnoreCase("English")) {
                textView.setText("Profile Details");
                tv_fname.setText(R.string.reg_firstname);
                tv_lname.setText(R.string.reg_lastname);
                tv_email.setText(R.string.reg_email);
                tv_age.setText(R.string.reg_age);
                tv_phnNo.setText(R.string.reg_mobilenum);
                tv_aNo.setText(R.string.reg_emer_mno);
                tv_gender.setText(R.string.reg_gender);
                tv_bg.setText(R.string.reg_bg);
                next.setText("Update");
                rad_Male.setText(R.string.reg_male);
                rad_Female.setText(R.string.reg_female);
            }


        }
        // Whatever language was read above, the stored LANGUAGE is reset to English here.
        // lang_flag keeps the value read earlier for the rest of this screen. lang_hindi and
        // lang_gujarathi store their language again when pressed.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("LANGUAGE", "English");
        editor.commit();
        // Keeps val_gender in step with the radio group. An id that matches neither button leaves
        // the previous value.
        radGrp_Gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rad_Male) {
                    val_gender ="Male";
                 } else if (checkedId == R.id.rad_Female) {
                    val_gender ="Female";
                }
            }
        });
        // This runs after the language blocks above. The gender, blood group and radio button
        // labels come from the string resources of the stored language (see attachBaseContext).
        tv_fname.setHint(R.string.reg_firstname);
        tv_lname.setHint(R.string.reg_lastname);
        tv_email.setHint(R.string.reg_email);
        tv_age.setHint(R.string.reg_age);
        tv_phnNo.setHint(R.string.reg_mobilenum);
        tv_aNo.setHint(R.string.reg_emer_mno);
        tv_gender.setText(R.string.reg_gender);
        tv_bg.setText(R.string.reg_bg);
        rad_Male.setText(R.string.reg_male);
        rad_Female.setText(R.string.reg_female);
        // Saved under LANG when on_Register runs. lang_hindi and lang_gujarathi do not change it.
        lang = "e";
    }

    // Fetches reg id from shared preferences
    private void displayFirebaseRegId() {
        // Both values are null until something stores them in "ah_firebase". The log line then
        // prints null.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        regId = pref.getString("regId", null);

        f_regId = pref.getString("f_reg_id", null);
        Log.e("Notifications", f_regId + "Firebase reg id: " + regId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Receivers are registered here and removed in onPause, so they get broadcasts only while
        // the screen is in front. Without the removal, each resume would add another registration
        // and a broadcast would be handled more than once.
        LocalBroadcastManager.getInstance(this).registerReceiver((receiver),
                new IntentFilter("otp")
        );
        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // onReceive has branches only for registrationComplete and pushNotification, so an
        // aadharAuth broadcast reaches the receiver and does nothing.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("aadharAuth"));
        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clearing the notification tray
        NotificationUtils.clearNotifications(getApplicationContext());

    }

    @Override
    protected void onPause() {
        // One unregister call drops every filter registered for that receiver, including all three
        // used for mRegistrationBroadcastReceiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onPause();
    }

    /**
     * Takes a View, the signature of a click handler. The checks run in a fixed order: first name,
     * last name, empty mobile, mobile length, age, then email. The first one that fails shows a
     * toast and sends nothing. If all pass, the details are saved and sent.
     */
    public void on_Register(View view) {

        val_fname = et_fname.getText().toString().trim();
        val_lname = et_lname.getText().toString().trim();
        val_email = et_email.getText().toString().trim();
        val_mob = et_phnNo.getText().toString().trim();
        val_eno = et_aNo.getText().toString().trim();
        Log.e("mob", val_mob);
        val_age = et_age.getText().toString().trim();
        val_aNo = et_aNo.getText().toString().trim();

        // Strips a leading +91: "+919876543210" becomes "9876543210". The lazy group matches
        // nothing, so only the prefix is replaced and the rest of the text stays.
        String tempMobileNum = val_mob.replaceAll("^\\+91(.*?)", "$1");
        Log.v("Reg", tempMobileNum);
        Long mobileno = 0L;
        // If the text is not a number, the exception is printed and mobileno stays 0.
        try {
            mobileno = Long.parseLong(tempMobileNum.toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each check reads the field again and trims it, so a field holding only spaces counts as
        // empty.
        if (et_fname.getText().toString().trim().equalsIgnoreCase("")) {
            if (lang_flag.equalsIgnoreCase("Hindi")) {
                Util.showToast(context, "कृपया प्रथम नाम दर्ज करें");
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                Util.showToast(context, "કૃપા કરી પ્રથમ નામ દાખલ કરો");
            } else if (lang_flag.equalsIgnoreCase("English")) {
                Util.showToast(context, "Please enter First Name");
            }

        } else if (et_lname.getText().toString().trim().equalsIgnoreCase("")) {
            if (lang_flag.equalsIgnoreCase("Hindi")) {
                Util.showToast(context, "कृपया अंतिम नाम दर्ज करें");
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                Util.showToast(context, "કૃપા કરી છેલ્લું નામ દાખલ કરો");
            } else if (lang_flag.equalsIgnoreCase("English")) {
                Util.showToast(context, "Please enter Last Name");
            }

        } else if (et_phnNo.getText().toString().trim().equalsIgnoreCase("")) {
            if (lang_flag.equalsIgnoreCase("Hindi")) {
                Util.showToast(context, "कृपया मोबाइल नंबर दर्ज करें");
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                Util.showToast(context, "કૃપા કરી મોબાઇલ નંબર દાખલ કરો");
            } else if (lang_flag.equalsIgnoreCase("English")) {
                Util.showToast(context, "Please enter Mobile Number");
            }

        } else if (val_mob.length() != 10) {
            if (lang_flag.equalsIgnoreCase("Hindi")) {
                Util.showToast(context, "कृपया मान्य मोबाइल नंबर दर्ज करें");
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                Util.showToast(context, "કૃપા કરી માન્ય મોબાઇલ નંબર દાખલ કરો");
            } else if (lang_flag.equalsIgnoreCase("English")) {
                Util.showToast(context, "Please enter Valid Mobile Number");
            }

        } else if (et_age.getText().toString().trim().equalsIgnoreCase("")) {
            if (lang_flag.equalsIgnoreCase("Hindi")) {
                Util.showToast(context, "कृपया जन्म दिन दर्ज करें");
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                Util.showToast(context, "કૃપા કરીને જન્મ તારીખ દાખલ કરો");
            } else if (lang_flag.equalsIgnoreCase("English")) {
                Util.showToast(context, "Please enter Birth Date");
            }

        } else if (!val_email.equalsIgnoreCase("") && !CommonUtils.validateEmail(val_email)) {
            CommonUtils.hideKeyboard(MainActivity.this);
            if (lang_flag.equalsIgnoreCase("Hindi")) {
                Util.showToast(context, "कृपया मान्य ईमेल आईडी दर्ज करेंं");
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                Util.showToast(context, "કૃપા કરીને વય દાખલ કરો");
            } else if (lang_flag.equalsIgnoreCase("English")) {
                Util.showToast(context, "Please enter valid email id");
            }
        } else {

            // Each key is added once to a fresh object, so accumulate stores single values here,
            // not arrays.
            JSONObject jsonObject = new JSONObject();
            try {


                jsonObject.accumulate("MobileNumber", val_mob);
                jsonObject.accumulate("Password", "");
                jsonObject.accumulate("EmailID", val_email);
                jsonObject.accumulate("FirstName", val_fname);
                jsonObject.accumulate("Lastname", val_lname);
                jsonObject.accumulate("integratingOrganization", "BribeVex");
                jsonObject.accumulate("Age", val_age);
                // Only the blood group is URL-encoded: "A+" becomes "A%2B". A plain '+' in a URL
                // query is commonly decoded as a space.
                jsonObject.accumulate("BloodGroup", URLEncoder.encode(val_blood, "UTF8"));
                // The state is sent as the fixed value Gujarat, not read from the form.
                jsonObject.accumulate("StateName", "Gujarat");
                jsonObject.accumulate("Gender", val_gender);
                // "" + regId sends the text null when no Firebase id has been stored yet.
                jsonObject.accumulate("UniqueNumber", "" + regId);
                jsonObject.accumulate("EmergencyReferenceNo", "" + val_eno);


                // These values are written before the connection check, so they stay stored even
                // when no request is sent or the request fails.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("user_ano", val_aNo);
                editor.putString(LANG, lang);
                editor.putString(USER, "Registered");
                editor.putString(MOBILENUMBER, val_mob);
                editor.commit();

                Log.e("json", jsonObject.toString());

                // The JSON text goes straight into the query string. Only the blood group value
                // was escaped above.
                String url = "UserRegistration?jsonString=" + jsonObject.toString();
                String[] m = {url, "GET", null};
                // Without a connection, a toast is shown in the current language and nothing is
                // sent.
                if (Util.checkConnection(mainActivity)) {
                    // The activity is passed as the TaskResults, and onTaskCompleted below handles
                    // the reply.
                    new GlobalAsync(this).execute(m);
                } else {
                    if (lang_flag.equalsIgnoreCase("Hindi")) {
                        Util.showToast(context, "कृपया अपने इंटरनेट कनेक्शन की जाँच करें");
                    } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                        Util.showToast(context, "કૃપા કરીને તમારું ઇન્ટરનેટ કનેક્શન તપાસો");
                    } else if (lang_flag.equalsIgnoreCase("English")) {
                        Util.showToast(context, "Please check your internet connection");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTaskCompleted(String result) {
        Log.e("result", "" + result);
        try {
            JSONObject jsonresult = new JSONObject(result);
            String Status = jsonresult.getString("Status");
            String Message = jsonresult.getString("Message");
            // getString returns Data as text whether the server sends it as a nested object or as
            // a quoted string. It is then parsed again to reach Result.
            String Data = jsonresult.getString("Data");
            JSONObject jsonObject = new JSONObject(Data);
            String Result = jsonObject.getString("Result");


            // Result "1" starts the OTP step for the number that was just registered. The query
            // carries {"MobileNumber":"<val_mob>"}.
            if (Result.equalsIgnoreCase("1")) {
                JSONObject jsonObject_details = new JSONObject();
                jsonObject_details.accumulate("MobileNumber", val_mob);
                String[] n = {"GetOTP?jsonString=" + jsonObject_details.toString(), "GET", null};
                new MainActivity.GetOTP(this).execute(n);
            } else {
                if (lang_flag.equalsIgnoreCase("Hindi")) {
                    Util.showToast(context, "पंजीकरण अनदेखी था");
                } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                    Util.showToast(context, "નોંધણી અયોગ્ય હતી");
                } else if (lang_flag.equalsIgnoreCase("English")) {
                    Util.showToast(context, "Registration was unsucessful");
                }
            }
            Log.e("jsonresult", jsonresult.toString());
        } catch (JSONException e) {
        }
    }


    /**
     * Sends the mobile number and the typed OTP. On success it stores the profile, opens the
     * dashboard and closes this screen.
     */
    public class AuthenticateRegistration extends AsyncTask<String, String, String> {

        /**
         * This field shadows the activity's context. The toasts below use the one passed to the
         * constructor, which is MainActivity.this.
         */
        private Context context;
        private TaskResults mcallBack;
        ProgressDialog progressDialog;
        List<HashMap<String, String>> arg = new ArrayList<HashMap<String, String>>();
        JSONObject jsonObject = new JSONObject();

        public AuthenticateRegistration(Context context) {
            this.context = context;
        }


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            Log.e("elsepart", "" + params[0]);
            JsonParser jsonParser = new JsonParser();
            // Every execute call in this activity passes null as the third element, so this is the
            // branch these tasks take.
            if (params[2] == null) {
                Log.e("elsepart", "" + params[1]);
                response = jsonParser.makeServiceCall(params[0], params[1], null);
            } else {
                Log.e("elsepart", "" + params.length);
                // Remaining params are "key#value" pairs for the request body
                for (int i = 2; i < params.length; i++) {
                    // Splitting with limit 2 keeps any later '#' inside the value: "\"OTP\"#12#3"
                    // gives key OTP and value "12#3". A string without '#' has no keyvalue[1], and
                    // the exception is caught, so that pair is skipped.
                    String[] keyvalue = params[i].split("#", 2);
                    try {
                        // Removes at most one double quote from each end of the key, so "\"OTP\""
                        // and "OTP" give the same key.
                        if (keyvalue[0].startsWith("\"")) {
                            keyvalue[0] = keyvalue[0].substring(1);
                        }
                        if (keyvalue[0].endsWith("\"")) {
                            keyvalue[0] = keyvalue[0].substring(0, keyvalue[0].length() - 1);
                        }

                        Log.e("Key", "" + keyvalue[0]);


                        // A repeated key overwrites the earlier value, so the last pair wins.
                        jsonObject.put(keyvalue[0], keyvalue[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("list", "" + jsonObject);
                response = jsonParser.makeServiceCall(params[0], params[1], jsonObject);

            }
            Log.e("response", "" + response);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("result", "" + result);
            try {

                JSONObject jsonresult = new JSONObject(result);
                String Status = jsonresult.getString("Status");
                String Message = jsonresult.getString("Message");
                String Data = jsonresult.getString("Data");
                JSONObject jsonObject = new JSONObject(Data);
                String Result = jsonObject.getString("Result");
                // On success the form's values are saved, the mobile number as user_mob. The screen
                // then finishes, so Back from the dashboard does not return to registration.
                if (Result.equalsIgnoreCase("1")) {

                    // These are the keys onCreate reads back in Profile mode. user_ano was already
                    // stored by on_Register. val_blood is stored unencoded, such as "A+", so the
                    // restore mapping matches it.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("USER", "Registered");
                    editor.putString("user_mob", val_mob);
                    editor.putString("nameKey", val_fname);
                    editor.putString("user_lname", val_lname);
                    editor.putString("user_email", val_email);
                    editor.putString("user_age", val_age);
                    editor.putString("user_bloodgrp", val_blood);
                    editor.putString("user_gender", val_gender);
                    editor.putString("user_state", "Gujarat");
                    editor.commit();

                    if (lang_flag.equalsIgnoreCase("Hindi")) {
                        Util.showToast(context, "पंजीकरण सफलतापूर्वक हो गया है");
                    } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                        Util.showToast(context, "સફળતાપૂર્વક રજિસ્ટર્ડ");
                    } else if (lang_flag.equalsIgnoreCase("English")) {
                        Util.showToast(context, "Successfully Registered");
                    }
                    Intent i = new Intent(MainActivity.this, DashBoardActivity.class);
                    startActivity(i);
                    // The dialog is dismissed before finish so its window is closed while the
                    // activity is still alive.
                    otpDialog.dismiss();
                    finish();
                } else {
                    if (lang_flag.equalsIgnoreCase("Hindi")) {
                        Util.showToast(context, "पंजीकरण अनदेखी था");
                    } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                        Util.showToast(context, "નોંધણી અયોગ્ય હતી");
                    } else if (lang_flag.equalsIgnoreCase("English")) {
                        Util.showToast(context, "Registration was unsucessful");
                    }
                }

                Log.e("jsonresult", jsonresult.toString());
            } catch (JSONException e) {

            }

        }
    }

    /**
     * Requests an OTP for the registered mobile number. If the server reports success, it shows
     * the dialog where that OTP is entered.
     */
    public class GetOTP extends AsyncTask<String, String, String> {

        private Context context;
        private TaskResults mcallBack;
        ProgressDialog progressDialog;
        List<HashMap<String, String>> arg = new ArrayList<HashMap<String, String>>();
        JSONObject jsonObject = new JSONObject();

        public GetOTP(Context context) {
            this.context = context;
        }


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            Log.e("elsepart", "" + params[0]);
            JsonParser jsonParser = new JsonParser();
            if (params[2] == null) {
                Log.e("elsepart", "" + params[1]);
                response = jsonParser.makeServiceCall(params[0], params[1], null);
            } else {
                Log.e("elsepart", "" + params.length);
                for (int i = 2; i < params.length; i++) {
                    String[] keyvalue = params[i].split("#", 2);
                    try {
                        if (keyvalue[0].startsWith("\"")) {
                            keyvalue[0] = keyvalue[0].substring(1);
                        }
                        if (keyvalue[0].endsWith("\"")) {
                            keyvalue[0] = keyvalue[0].substring(0, keyvalue[0].length() - 1);
                        }

                        Log.e("Key", "" + keyvalue[0]);


                        jsonObject.put(keyvalue[0], keyvalue[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("list", "" + jsonObject);
                response = jsonParser.makeServiceCall(params[0], params[1], jsonObject);

            }
            Log.e("response", "" + response);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("responseOTP", "" + result);
            try {

                JSONObject jsonresult = new JSONObject(result);
                String Status = jsonresult.getString("Status");
                String Message = jsonresult.getString("Message");
                String Data = jsonresult.getString("Data");

                if (Data.contains("Success")) {
                    // et_otp is assigned here. From now on the "otp" receiver can fill it.
                    View alertLayout = getLayoutInflater().inflate(R.layout.otp, null);
                    et_otp = (EditText) alertLayout.findViewById(R.id.et_email);
                    otp = (Button) alertLayout.findViewById(R.id.otp);
                    tv_h_otp = (TextView) alertLayout.findViewById(R.id.tv_h_otp);
                    tv_otp = (TextView) alertLayout.findViewById(R.id.tv_otp);

                    // Dialog texts follow lang_flag. The Cancel button keeps its English text.
                    if (lang_flag.equalsIgnoreCase("Hindi")) {
                        tv_h_otp.setText("ओटीपी दर्ज करें");
                        tv_otp.setText("ओटीपी");
                        otp.setText("जमा करें");
                    } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                        tv_h_otp.setText("ઓટીપી દાખલ કરો");
                        tv_otp.setText("ઓટીપી");
                        otp.setText("સબમિટ કરો");
                    } else if (lang_flag.equalsIgnoreCase("English")) {
                        tv_h_otp.setText("Enter OTP");
                        tv_otp.setText("OTP");
                        otp.setText("Submit");
                    }

                    // The dialog cannot be closed by Back or an outside touch. Only Cancel or a
                    // successful registration closes it.
                    final AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                    alert.setView(alertLayout);
                    alert.setCancelable(false);
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    final AlertDialog dialog = alert.create();
                    // Stored so AuthenticateRegistration can dismiss it after a successful check.
                    otpDialog = dialog;
                    dialog.show();

                    // Each press starts a new request with the field's current text, sending
                    // {"Mobile", "OTP"}.
                    otp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pass = et_otp.getText().toString();

                            JSONObject jsonObject_details = new JSONObject();
                            try {
                                jsonObject_details.accumulate("Mobile", val_mob);
                                jsonObject_details.accumulate("OTP", pass);

                                String[] n = {"AuthenticateRegistration?jsonString=" + jsonObject_details.toString(), "GET", null};
                                new MainActivity.AuthenticateRegistration(MainActivity.this).execute(n);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (Data.equalsIgnoreCase("Failure")) {

                } else if (Data.equalsIgnoreCase("Exception")) {

                }

            } catch (JSONException e) {

            }

        }
    }

    /**
     * Requests an Aadhaar OTP for the number typed in et_adharNo. On a positive reply it opens a
     * dialog to enter that OTP.
     */
    public class AuthenticateAdhaar extends AsyncTask<String, String, String> {

        private Context context;
        private TaskResults mcallBack;
        ProgressDialog progressDialog;
        List<HashMap<String, String>> arg = new ArrayList<HashMap<String, String>>();
        JSONObject jsonObject = new JSONObject();

        public AuthenticateAdhaar(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            Log.e("elsepart", "" + params[0]);
            JsonParser jsonParser = new JsonParser();
            if (params[2] == null) {
                Log.e("elsepart", "" + params[1]);
                // The Aadhaar tasks call makeServiceCall1, while the registration tasks call
                // makeServiceCall.
                response = jsonParser.makeServiceCall1(params[0], params[1], null);
            } else {
                Log.e("elsepart", "" + params.length);
                for (int i = 2; i < params.length; i++) {
                    String[] keyvalue = params[i].split("#", 2);
                    try {
                        if (keyvalue[0].startsWith("\"")) {
                            keyvalue[0] = keyvalue[0].substring(1);
                        }
                        if (keyvalue[0].endsWith("\"")) {
                            keyvalue[0] = keyvalue[0].substring(0, keyvalue[0].length() - 1);
                        }

                        Log.e("Key", "" + keyvalue[0]);


                        jsonObject.put(keyvalue[0], keyvalue[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("list", "" + jsonObject);
                response = jsonParser.makeServiceCall1(params[0], params[1], jsonObject);

            }
            Log.e("response", "" + response);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("result", "" + result);
            if (result.contains("N")) {
                Util.showToast(context, "Otp for Aadhaar was unsuccessful. Try again");
                // Clears the number so it is typed again before retrying.
                et_adharNo.setText("");
            } else if (result.contains("Y")) {
                Util.showToast(context, "Otp for Aadhaar was successful.");
                View alertLayout = getLayoutInflater().inflate(R.layout.otp_adhar, null);
                et_adharotp = (EditText) alertLayout.findViewById(R.id.et_adharotp);
                btn_adharotp = (Button) alertLayout.findViewById(R.id.btn_adharotp);


                final AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                alert.setView(alertLayout);
                alert.setCancelable(false);
                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                final AlertDialog dialog = alert.create();
                // This dialog is not kept in a field, so only its Cancel button closes it.
                dialog.show();

                btn_adharotp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdhharOTP = et_adharotp.getText().toString();


                        // The OTP must be non-empty and exactly 6 characters. "12345" is rejected.
                        // The characters are not checked to be digits.
                        if (AdhharOTP.equalsIgnoreCase("")) {

                            Util.showToast(context, "Please enter Aadhaar OTP");

                        } else if (AdhharOTP.length() != 6) {
                            Util.showToast(context, "Please enter valid Aadhaar OTP");
                        } else {
                            // Uses the AdhharNo saved in the first step, so a later edit of
                            // et_adharNo does not change this path.
                            String[] n = {"GetEKYCDataAuth2/getEKYCDataAuth2/YOUR_AUA_CODE/YOUR_LICENSE_KEY/" + AdhharNo + "/" + AdhharOTP, "GET", null};
                            new MainActivity.AuthenticateAdhaarOTP(MainActivity.this).execute(n);
                        }
                    }
                });
            } else {
                Util.showToast(context, "Some thing went wrong, please try again.");
            }
        }
    }

    /**
     * Sends the Aadhaar number and OTP. On a positive reply it copies fields of the pipe-separated
     * answer into the form.
     */
    public class AuthenticateAdhaarOTP extends AsyncTask<String, String, String> {

        private Context context;
        private TaskResults mcallBack;
        ProgressDialog progressDialog;
        List<HashMap<String, String>> arg = new ArrayList<HashMap<String, String>>();
        JSONObject jsonObject = new JSONObject();

        public AuthenticateAdhaarOTP(Context context) {
            this.context = context;
        }


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            Log.e("elsepart", "" + params[0]);
            JsonParser jsonParser = new JsonParser();
            if (params[2] == null) {
                Log.e("elsepart", "" + params[1]);
                response = jsonParser.makeServiceCall1(params[0], params[1], null);
            } else {
                Log.e("elsepart", "" + params.length);
                for (int i = 2; i < params.length; i++) {
                    String[] keyvalue = params[i].split("#", 2);
                    try {
                        if (keyvalue[0].startsWith("\"")) {
                            keyvalue[0] = keyvalue[0].substring(1);
                        }
                        if (keyvalue[0].endsWith("\"")) {
                            keyvalue[0] = keyvalue[0].substring(0, keyvalue[0].length() - 1);
                        }

                        Log.e("Key", "" + keyvalue[0]);


                        jsonObject.put(keyvalue[0], keyvalue[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("list", "" + jsonObject);
                response = jsonParser.makeServiceCall1(params[0], params[1], jsonObject);

            }
            Log.e("response", "" + response);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("result OTP", "" + result);
            String x = result.split("\\|")[0];
            if (x.contains("Y")) {
                Util.showToast(context, "Successfully linked with Aadhaar");
                // Limit -1 keeps trailing empty fields, so index 30 counts them. The reply needs
                // at least 31 fields here, or this line throws before the form is filled.
                Log.e("result OTP", "" + result.split("\\|", -1)[30]);
                et_fname.setText("" + result.split("\\|")[2]);
                et_age.setText("" + result.split("\\|")[3]);
            } else if (x.contains("N")) {
                Util.showToast(context, "Link with Aadhaar was Unsuccessful, try again.");
            } else {
                Util.showToast(context, "Something went wrong. Please try again");
            }
        }
    }

    /**
     * Called from onCreate and again from the OK button of the mandatory-permissions dialog, so
     * the request repeats until the answer is accepted.
     */
    private void checkPermissions() {
        PermissionsUtil.askPermissions(MainActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    List<Integer> indexesOfPermissionsNeededToShow = new ArrayList<>();
                    for (int i = 0; i < permissions.length; i++) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permissions[i])) {
                            indexesOfPermissionsNeededToShow.add(i);
                        }
                    }

                    int size = indexesOfPermissionsNeededToShow.size();
                    // Nothing collected means every permission was granted or was denied
                    // permanently. In both cases no dialog is shown.
                    if (size == 0) {
                        return;
                    }

                    boolean isAllPermissionsGranted = true;
                    // The loop stops at the first collected permission that is not granted.
                    for (int i=0; i<size&&isAllPermissionsGranted; i++) {
                        isAllPermissionsGranted = grantResults[indexesOfPermissionsNeededToShow.get(i)] == PackageManager.PERMISSION_GRANTED;
                    }

                    // The dialog text follows lang_flag. With a value matching none of the three
                    // languages, no dialog appears.
                    if (!isAllPermissionsGranted) {
                        if (lang_flag.equalsIgnoreCase("Hindi")) {
                            showDialogNotCancelable("अनुमति अनिवार्य है","इस ऐप के लिए सभी अनुमतियां आवश्यक हैं", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {
                                    checkPermissions();
                                }
                            });
                        }else if(lang_flag.equalsIgnoreCase("Gujarati")){
                            showDialogNotCancelable("પરવાનગીઓ ફરજિયાત છે", "આ એપ્લિકેશન માટે તમામ પરવાનગીઓ આવશ્યક છે", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {
                                    checkPermissions();
                                }
                            });
                        }
                        else if(lang_flag.equalsIgnoreCase("English")) {
                            showDialogNotCancelable("Permissions mandatory", "All the permissions are required for this app", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {
                                    checkPermissions();
                                }
                            });
                        }
                    }
                }
                break;
        }
    }

    /**
     * setCancelable(false) means Back does not close it. Only OK does, which runs the given
     * listener.
     */
    private void showDialogNotCancelable(String title, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", listener)
                .setCancelable(false)
                .create()
                .show();
    }


    /**
     * Switches the labels back to English string resources through updateViews.
     */
    public void lang_english(View view) {
        updateViews("en");
    }

    /**
     * Saves Hindi and sets lang_flag, so later toasts and dialogs use Hindi. Labels are set from
     * literal text, not resources. lang stays "e".
     */
    public void lang_hindi(View view) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("LANGUAGE", "Hindi");
        editor.commit();
        lang_flag = "Hindi";
        textView.setText("पंजीकरण विवरण");
        tv_fname.setText("पहला नाम*");
        tv_lname.setText("अंतिम नाम*");
        tv_email.setText("ईमेल");
        tv_age.setText("आयु*");
        tv_phnNo.setText("मोबाइल नंबर*");
        tv_aNo.setText("आपातकालीन संपर्क नंबर");
        tv_gender.setText("लिंग");
        tv_bg.setText("रक्त समूह");
        next.setText("रजिस्टर");
        rad_Male.setText("नर");
        rad_Female.setText("महिला");
    }

    /**
     * Same as lang_hindi for Gujarati, with its own label texts.
     */
    public void lang_gujarathi(View view) {

        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("LANGUAGE", "Gujarati");
        editor.commit();
        lang_flag = "Gujarati";
        textView.setText("નોંધણી વિગતો");
        tv_fname.setText("પ્રથમ નામ*");
        tv_lname.setText("છેલ્લું નામ*");
        tv_email.setText("ઇમેઇલ");
        tv_age.setText("ઉંમર*");
        tv_phnNo.setText("મોબાઇલ નંબર*");
        tv_aNo.setText("કટોકટી સંપર્ક નંબર");
        tv_gender.setText("જાતિ");
        rad_Male.setText("પુરૂષ");
        rad_Female.setText("સ્ત્રી");
        tv_bg.setText("બ્લડ ગ્રુપ");
        next.setText("નોંધણી કરો");
    }

    /**
     * LOCATION_PROVIDERS_ALLOWED is a comma-separated list of enabled location providers. An empty
     * list means none is on, and only that case shows the toast and the dialog.
     */
    private void CheckEnableGPS() {
        String provider = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

        if (!provider.equals("")) {
        } else {
            if (lang_flag.equalsIgnoreCase("Hindi")) {
                Util.showToast(MainActivity.this, "जीपीएस सक्षम नहीं है कृपया सक्षम करें " + provider);
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                Util.showToast(MainActivity.this, "જીપીએસ સક્ષમ નથી. કૃપા કરીને સક્ષમ કરો " + provider);
            } else if (lang_flag.equalsIgnoreCase("English")) {
                Util.showToast(MainActivity.this, "GPS not enabled . Please enable " + provider);
            }

            // The dialog cannot be cancelled. OK opens the location settings screen with request
            // code 100, and the answer arrives in onActivityResult.
            new android.app.AlertDialog.Builder(this)
                    .setTitle("Alert")
                    .setMessage("Plesae Enable Gps")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 100);
                        }

                    }).setCancelable(false).create().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 100 || resultCode != RESULT_OK || data == null) {
            CheckEnableGPS();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }



    /**
     * Saves English regardless of languageCode, then reads labels from the resources of the
     * context that LocaleHelper.setLocale returns for that code. The only caller passes "en". The
     * heading and button use registration_heading and reg_submit, not the profile texts.
     */
    private void updateViews(String languageCode) {

        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("LANGUAGE", "English");
        editor.commit();
        Context context = LocaleHelper.setLocale(getApplicationContext(), languageCode);
        Resources resources = context.getResources();
        lang_flag = "English";
        textView.setText(resources.getString(R.string.registration_heading));
        tv_fname.setText(resources.getString(R.string.reg_firstname));
        tv_lname.setText(resources.getString(R.string.reg_lastname));
        tv_email.setText(resources.getString(R.string.reg_email));
        tv_age.setText(resources.getString(R.string.reg_age));
        tv_phnNo.setText(resources.getString(R.string.reg_mobilenum));
        tv_aNo.setText(resources.getString(R.string.reg_emer_mno));
        tv_gender.setText(resources.getString(R.string.reg_gender));
        tv_bg.setText(resources.getString(R.string.reg_bg));
        next.setText(resources.getString(R.string.reg_submit));
        rad_Male.setText(resources.getString(R.string.reg_male));
        rad_Female.setText(resources.getString(R.string.reg_female));
    }
}
