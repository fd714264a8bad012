/*
 * Builds AlertDialogs for two cases, a terms prompt and an event entry form, and handles their
 * buttons. createDialog records the type and inflates the form views, and the shared OK listener
 * reads that type back later. For terms it stores an accepted flag in preferences. For an event it
 * reads name and phone from the form and uploads them with the score and a per-device id. setScore
 * must be called before createDialog for an event, because the description text is picked there.
 */
package com.dorritia.app.penguinhurdle.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritia.app.penguinhurdle.R;
import com.dorritia.app.penguinhurdle.common.PreferenceManager;
import com.dorritia.app.penguinhurdle.datauploader.DataUpLoader;

import java.util.UUID;

public class GameDialog {

	final String TAG = "GameDialog";
	
	/**
	 * The two values double as indexes into the title_item string array in createDialog.
	 */
	public static final int TYPE_TERMS = 0x0;
	public static final int TYPE_EVENT = 0x1;
	
	//custom dialog
	EditText mName, mPhoneNumber;
	TextView mEventDescription;
	
	
	// type
	int type;
	/**
	 * Set only through setScore and read twice: when the event description is chosen and when the
	 * upload bundle is built, so a later setScore changes what is sent.
	 */
	int score;
	
	Context context;
	
	PreferenceManager mPreferenceManager;
    DataUpLoader mDataUpLoader;
	
	public GameDialog(Context context){
		this.context = context;
		
		mPreferenceManager = PreferenceManager.getInstance(context);
    	mDataUpLoader = new DataUpLoader();
	}
	
	/**
	 * Each call overwrites type and the three form view fields, so the listeners act on the dialog
	 * this instance built most recently.
	 */
	public Dialog createDialog(int type){
		this.type = type;
		// custom dialog
		LinearLayout lLayoutEditTextDialog = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.layout_event_dialog,null);
       	mName = lLayoutEditTextDialog.findViewById(R.id.et_name);
       	mPhoneNumber = lLayoutEditTextDialog.findViewById(R.id.et_phone_number);
       	mEventDescription = lLayoutEditTextDialog.findViewById(R.id.tv_description);
       	
		AlertDialog.Builder builder = null;
		// The themed constructor needs API 14 or later; older devices get the default theme.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){ 
			builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        }else{
        	builder = new AlertDialog.Builder(context);
        }
		
		String[] title = context.getResources().getStringArray(R.array.title_item);
		// The type picks the title: TYPE_TERMS (0) takes the first entry and TYPE_EVENT (1) the
		// second.
		builder.setTitle(title[type]);
		
		builder.setPositiveButton("OK", positiveClickListener);
		// Only the terms dialog gets Cancel; the event dialog offers OK alone.
		if(type == TYPE_TERMS)
			builder.setNegativeButton("Cancel", negativeClickListener);
		
		if(type == TYPE_TERMS)
			builder.setMessage(R.string.terms_description);
		else{
			int resId = 0;
			// Example: a score of 75 lands here and shows second_event_description, while 100 or
			// more shows first_event_description.
			if(score >= 50 && score < 100){
				resId = R.string.second_event_description;
			} else if(score>=100){
				resId = R.string.first_event_description;
			}
			mEventDescription.setText(resId);
			// Only events show the form with the name and phone fields; the terms dialog uses a
			// plain message instead.
			builder.setView(lLayoutEditTextDialog);
		}
		
		return builder.create();
	}
	
	public void setScore(int score){
		this.score = score;
	}
	
	 DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
         
         public void onClick(DialogInterface dialog, int which) {
              Log.i(TAG, " [positiveClickListener] ");
              if(type == TYPE_TERMS){
            	  // Stored as true under "key.terms"; Cancel stores nothing, so the flag keeps its
            	  // earlier value.
            	  mPreferenceManager.savePreferencesBoolean("key.terms", true);
              } else if(type == TYPE_EVENT){
            	  processEvent();
              }
         }
    };
    
    DialogInterface.OnClickListener negativeClickListener = new DialogInterface.OnClickListener() {
         
         public void onClick(DialogInterface dialog, int which) {
              Log.i(TAG, " [negativeClickListener] ");
              // Do nothing
         }
    };
    
    /**
     * Runs on OK of an event dialog and reads the text at click time from the views of the last
     * createDialog call.
     */
    private void processEvent(){
    	String name = mName.getEditableText().toString();
    	String phoneNumber = mPhoneNumber.getEditableText().toString();
    	Bundle bundle = new Bundle();
    	bundle.putString("bundle_uuid", getDevicesUUID());
    	bundle.putString("bundle_phone_number", phoneNumber);
    	bundle.putString("bundle_score", String.valueOf(score));
    	bundle.putString("bundle_name", name);
    	// All four values travel as strings, and the score is converted with String.valueOf.
    	mDataUpLoader.excuteRequest(bundle, DataUpLoader.TYPE_EVENT);
    }
    
    /**
	 * 단말별로 고유한 UUID 값을 가져온다.
	 * 
	 * @return 단말의 고유한 UUID
	 */
	private String getDevicesUUID() {
		// The ANDROID_ID hash fills the UUID's high 64 bits and the device id and SIM serial
		// hashes fill the low 64 bits, so the same inputs give the same UUID on each call.
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// IMEI(MEID 혹은 ESN) 유심 칩의 번호
		String tmDevice = "" + tm.getDeviceId();

		// ICCID (유심 칩의 고유번호)
		String tmSerial = "" + tm.getSimSerialNumber();

		// 단말의 고유 ID
		String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		// The "" + prefix turns a null id into the text "null", so hashCode never meets null. The
		// tmSerial hash is masked to its 32 bits, so a negative value leaves the tmDevice hash whole.
		return new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL)).toString();
	}
}
