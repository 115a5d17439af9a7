/*
 * Shows a feedback form with name, email and comment fields and posts the entries as a
 * form-encoded body to a fixed endpoint. A click on the send button runs sendEmail, which checks
 * the fields in order and, if all pass, builds the body with buildUrl and starts GetResponseTask.
 * The task disables the button and calls getResponseFormUrl on a background thread. It then
 * re-enables the button and reports the outcome in a toast. The inflated view is kept in a field
 * and reused on later onCreateView calls.
 */
package com.zoho.snmpbrowser.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;
import com.zoho.snmpbrowser.utils.SnmpAppUtil;
import com.zoho.snmpbrowser.utils.UIUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener{

    EditText name;
    EditText email;
    EditText comments;
    Button sendEmail;
    /**
     * These are copies of the field text taken at send time. url holds the built form body, not an
     * address.
     */
    String nameStr;
    String emailStr;
    String commentStr;
    String url;
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**Inflating the view in onCreateView**/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated only once. Later calls return the cached view and skip action bar
        // and field setup.
        if(view == null) {
            view = inflater.inflate(R.layout.feedback_form, null);
            initActionBar();
            initFragment();
        }
        return view;
    }

    /**Initializing the action bar by modifying the elevation and its title**/
    private void initActionBar() {
        // The host activity must be a SliderBaseActivity. The elevation is 4 dp converted to
        // pixels.
        ActionBar actionBar = ((SliderBaseActivity)getActivity()).getSupportActionBar();
        actionBar.setElevation(UIUtil.DpToPx(getActivity(),4));
        actionBar.setDisplayShowTitleEnabled(true);
        String title = getResources().getString(R.string.feedback);

        actionBar.setTitle(title);

    }

    /** Initializing the variables in Feedbackfragment with the layout values
     **/
    private void initFragment() {
        name = (EditText)view.findViewById(R.id.et_feedback_name);
        email = (EditText)view.findViewById(R.id.et_feedback_email);
        comments = (EditText)view.findViewById(R.id.et_feedback_comments);
        sendEmail = (Button)view.findViewById(R.id.b_feedback_send);
        sendEmail.setOnClickListener(this);
        name.requestFocus();
    }


    @Override
    public void onClick(View view) {
        // The keyboard is hidden before sending, and a failed check below hides it again after
        // moving focus.
        if(view.getId() == R.id.b_feedback_send){
            toggleKeyboard();
            sendEmail();
        }
    }

    private void sendEmail() {
        // Validating the feed back and call the task to provide feedback
        nameStr = name.getText().toString();
        emailStr = email.getText().toString();
        commentStr = comments.getText().toString();
        // Only the first failing field gets focus and a shake, in the order name, email, comments.
        // For example, an empty name with a bad email shakes only the name.
        if(nameStr.length() < 1){
            name.requestFocus();
            animate(name);
            toggleKeyboard();
        }
        else if(emailStr.length()<1 || !validateEmailId(emailStr)){
            email.requestFocus();
            animate(email);
            toggleKeyboard();
        }
        else if(commentStr.length() < 1){
            comments.requestFocus();
            animate(comments);
            toggleKeyboard();
        }
        else{
            Toast.makeText(getActivity(), R.string.feedback_sending, Toast.LENGTH_SHORT).show();
            url = buildUrl(nameStr,emailStr,commentStr);
            GetResponseTask sendEmailTask = new GetResponseTask("https://creator.example/api/app-owner/json/mobile-app-forms/form/MibBrowser_Android_App_Feedback/record/add/",url,"POST");
            sendEmailTask.execute();
        }
    }

    /*This method is to post the feedback from the Edit Field in the FeedbackFragment*/
    private boolean getResponseFormUrl(String urlStr,String params, String method){
        DataOutputStream printout = null;
        params=params+"&scope=creatorapi";
        try {
            URL url = new URL(urlStr);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if("POST".equals(method)){
                // Content-Length counts bytes of the body. The fields are URL-encoded, so the body
                // is ASCII and the byte count equals the character count.
                connection.setRequestProperty("Content-Length", "" + Integer.toString(params.getBytes().length));
                connection.setRequestProperty("Content-Language", "en-US");
            }
            connection.setDoInput(true);
            connection.setDoOutput(true);
            //Send request
            if(method=="POST"){
                printout=new DataOutputStream(connection.getOutputStream());
                printout.writeBytes(params);
                printout.flush ();
            }
            // Read the response to complete the request
            connection.getInputStream();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                printout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    //Toggle the key board in Feedback fragment
    private void toggleKeyboard() {
        // Despite its name this only hides the keyboard. The comments field's window token stands
        // for the whole form window.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(comments.getWindowToken(), 0);
    }

    //Validating the EmailId entered
    private boolean validateEmailId(String emailId){
        // Before the @ only letters, digits, dot, underscore and hyphen are allowed. After it only
        // lowercase labels separated by dots are allowed, as many as the domain has, so digits,
        // hyphens or capitals in the domain fail.
        Pattern pattern = Pattern.compile("[a-zA-Z0-9._-]+@[a-z]+(\\.+[a-z]+)+");
        // matches requires the whole string to fit the pattern, so leading or trailing spaces
        // fail.
        Matcher matcher = pattern.matcher(emailId);
        return matcher.matches();
    }

    //To Build the url with the required parameters to be posted
    public String buildUrl(String name,String email,String comments){
        // Builds a form body, not a URL. Each value is form-encoded, so a name "A B" becomes
        // Name=A+B and an ampersand in a comment becomes %26 instead of splitting the fields.
        return "Name="+encodeParam(name)+"&Email="+encodeParam(email)+"&Comments="+encodeParam(comments);
    }

    //Form-encode a single parameter value
    private static String encodeParam(String value){
        try {
            // UTF-8 is always supported on the platform, so the raw-value fallback applies only if
            // encode still throws.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private void animate(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake_anim));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((SliderBaseActivity)getActivity()).hideKeyboard();
    }

    /**
     * Runs the post off the main thread. The arguments to execute are ignored, and the fields set
     * in the constructor are used instead.
     */
    private class GetResponseTask extends AsyncTask<String, Boolean, Boolean> {
        String urlStr;
        String params;
        String method;
        GetResponseTask(String urlStr,String params, String method){
            this.urlStr = urlStr;
            this.params = params;
            this.method = method;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            sendEmail.setClickable(false);
            // Without a connection only a warning toast is shown, and the task still goes on to
            // doInBackground.
            if(!SnmpAppUtil.isNetConnected(getActivity())){ //when internet is not connected
                Toast.makeText(getActivity(), R.string.snmpapiapp_snmpget_error2, Toast.LENGTH_LONG).show();
            }
        }
        @Override
        protected Boolean doInBackground(String... strings) {
            boolean response = false;
            // Any exception not caught inside getResponseFormUrl is also reported as a failed
            // send.
            try{
                response = getResponseFormUrl(urlStr,params,method);
            }catch (Exception e){
                response = false;
            }
            return response;
        }
        @Override
        protected void onPostExecute(Boolean result) {
            // The button is re-enabled before the isAdded check, so it is usable again even when
            // no toast follows.
            sendEmail.setClickable(true);
            // The user may have left the screen while the request ran.
            if(!isAdded()){
                return;
            }
            if(result){
                Toast.makeText(getActivity(), getResources().getString(R.string.feedback_sent), Toast.LENGTH_SHORT).show();
            }
            else{
                Toast.makeText(getActivity(), getResources().getString(R.string.feedback_not_sent), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
