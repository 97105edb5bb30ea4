/*
 * Runs a settings screen whose switches and text fields mirror entries in the default
 * SharedPreferences. onCreate reads each value into the views before attaching listeners, and each
 * listener writes its change back with commit(). The activity also owns a TextToSpeech engine
 * created in onCreate. onInit later picks a language and loads the voice set, which the voice
 * dialog filters and the test button uses to speak the saved extra word. Turning the soundbox
 * feature on, at startup or by toggle, asks for Bluetooth connect and scan permission on Android
 * 12 and later, through a rationale dialog when the system wants one.
 */
package com.quasarix.otoreport;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.PreferenceManager;

import androidx.activity.result.contract.ActivityResultContracts;

import com.quasarix.otoreport.library.setting;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * Implements OnInitListener so the engine built in onCreate reports back through onInit.
 */
public class Settings2Activity extends AppCompatActivity implements TextToSpeech.OnInitListener
{
	SharedPreferences prefs;
	TextToSpeech tts;
	TextView soundboxText;
  	/**
  	 * Filled in onInit after the TTS engine reports SUCCESS. Until then it is empty, so the
  	 * voice list shows no voices and test keeps the engine's current voice.
  	 */
  	Set voices = Collections.emptySet();
   	Locale locale;  	
  	Button playButton;
  	
  	/**
  	 * Cached copies of saved preferences. saveExtraWord and itemClickListener also update
  	 * extraWord and voiceName, keeping each field and its preference in step.
  	 */
  	String extraWord = "";
  	String voiceName = "";
  	String featureFlag = "";
  	
   	private ActivityResultLauncher<Intent> activityLauncher;
   	
  	@Override
    protected void onCreate(final Bundle savedInstanceState) {
      	// EdgeToEdge.enable runs only from Android 15 and before super.onCreate; the insets
      	// listener below sets padding whenever root_view exists.
      	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Enable Edge-To-Edge support
            EdgeToEdge.enable(this);
        }
        
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings2);

        // Obtaining the entire window
        final Window window = this.getWindow();
 
        final Toolbar navbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(navbar);
        navbar.setNavigationIcon(R.drawable.ic_back);
            
        // Disabling itself before forwarding lets the dispatcher fall through to the default back
        // handling instead of calling this callback again. It is re-enabled for the next press.
        final OnBackPressedCallback backCb = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                this.setEnabled(false);
                Settings2Activity.this.getOnBackPressedDispatcher().onBackPressed();
                this.setEnabled(true);
            }
        };
 
        this.getOnBackPressedDispatcher().addCallback(this, backCb);

		// The toolbar arrow uses the same dispatcher, so it reaches backCb just like a system back
		// press.
		navbar.setNavigationOnClickListener(v -> {
			onNavigateBackClick(v);
		});
                            	  
        // Get holder View reference of your layout.
        final LinearLayout root_view = findViewById(R.id.root_view);
        if (root_view != null) {
            // Let the layout draw behind the system bars (edge-to-edge).
            WindowCompat.setDecorFitsSystemWindows(window, false);
                    
            ViewCompat.setOnApplyWindowInsetsListener(root_view,  (v, insets) -> applyWindowInsets(navbar, v, insets));
        }
        
       // onInit arrives later; until a successful init, voices stays empty and locale stays null.
       tts = new TextToSpeech(this, this);  
                    	
		LinearLayout feature_sb = findViewById(R.id.feature_sb);
    	LinearLayout content_sb = findViewById(R.id.content_sb);
    	LinearLayout box_sb = findViewById(R.id.box_sb);
                    	
    	SwitchCompat SBAlert = findViewById(R.id.sw_sbalert);
	    SwitchCompat SBSound = findViewById(R.id.sw_sbsound);
       	TextView delete = findViewById(R.id.delete_opt);
    	TextView box = findViewById(R.id.extrakata);
    	
    	playButton = findViewById(R.id.testsound);

    	ImageView editWordButton = findViewById(R.id.choosename);
        ImageView voiceListButton = findViewById(R.id.listvoice);
        soundboxText = findViewById(R.id.voicecontent);
          
        editWordButton.setOnClickListener(v -> {
            onEditWordClick(box, v);
        });

        voiceListButton.setOnClickListener(v -> {
            onVoiceListClick(v);
        });

        // Defaults on first run: alerts on, soundbox off, no voice or extra word, and the feature
        // row hidden, since fitursb must be exactly "1" to show it.
        prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
	    	      
        boolean alertAktif = prefs.getBoolean("pesanalertaktif", true); 	
 	    extraWord = prefs.getString("kalimattambahan", ""); 
    	voiceName = prefs.getString("suarasoundbox", "");
    	featureFlag = prefs.getString("fitursb", "0");
    	boolean fiturSb = prefs.getBoolean("fitursoundbox", false);
         		
        if (featureFlag.equals("1")) {
	        feature_sb.setVisibility(View.VISIBLE);
        } else {
        	feature_sb.setVisibility(View.GONE);
        }
                    	    	    	    		
        if (alertAktif) {					
            SBAlert.setChecked(true);						
        } else {
            SBAlert.setChecked(false);						 
        }
                        
        // Listeners are attached after setChecked, so restoring the saved state writes nothing
        // back.
        SBAlert.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onAlertToggled(buttonView, isChecked);
        });
                    	
	    if (fiturSb) {
            SBSound.setChecked(true);
            box_sb.setVisibility(View.VISIBLE);		 
			
            // From Android 12 (S), BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions;
            // the request, under code 1, is made when either one is missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
	            int bluetoothPermission = ContextCompat.checkSelfPermission(Settings2Activity.this, android.Manifest.permission.BLUETOOTH_CONNECT);
            	int bluetoothScan = ContextCompat.checkSelfPermission(Settings2Activity.this, android.Manifest.permission.BLUETOOTH_SCAN);
		  		
            	if (bluetoothPermission != PackageManager.PERMISSION_GRANTED || bluetoothScan !=
						PackageManager.PERMISSION_GRANTED) {
                    		
					// The rationale is shown only when the system says it should be, based on
					// CONNECT alone. Confirming it requests CONNECT and SCAN again.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Settings2Activity.this, Manifest.permission.BLUETOOTH_CONNECT)) {
						SpannableString s = new SpannableString(getApplicationContext().getString(R.string.bt_permission));
						Linkify.addLinks(s, Linkify.WEB_URLS);
                                    
						AlertDialog.Builder builder = new AlertDialog.Builder(Settings2Activity.this);
						builder.setTitle("Bluetooth Permission")
							.setMessage(s)
							.setPositiveButton(android.R.string.ok, (dialog, which) -> {
								requestBluetoothPermission(dialog, which);
						    });

						AlertDialog dialog = builder.create();

						dialog.show();
					  						
						// The message view exists only once the dialog is shown. Selectable text
						// plus LinkMovementMethod lets the links added by Linkify open on tap.
						View textView = dialog.findViewById(android.R.id.message);
						if (textView instanceof TextView) {
							TextView tView = (TextView) textView;
							tView.setTextIsSelectable(true);
							tView.setMovementMethod(LinkMovementMethod.getInstance());
						}
					} else {
						ActivityCompat.requestPermissions(Settings2Activity.this, new String[]
									{android.Manifest.permission.BLUETOOTH_CONNECT, 
									android.Manifest.permission.BLUETOOTH_SCAN}, 
									1);
					}
				}
			}            	
        } else {
            SBSound.setChecked(false);						
            box_sb.setVisibility(View.GONE);		 
        }
                      
        SBSound.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The toggle shows or hides box_sb, the same box that onCreate controls.
            onSoundboxToggled(box_sb, buttonView, isChecked);
        });
                       	
    	// An empty saved voice hides the test button until itemClickListener reveals it.
    	if (voiceName.isEmpty()) {
	    	playButton.setVisibility(View.GONE);
	    } else {
	    	soundboxText.setText(voiceName);
	    	playButton.setVisibility(View.VISIBLE);
	    }

	    if (!extraWord.isEmpty()) {
	    	// Only the first word is shown, so "good morning" becomes "good ...". A leading space
	    	// gives sepos 0, which fails the test, so the whole text is shown, as it is when there
	    	// is no space at all.
	    	int sepos = extraWord.indexOf(' ');
	     		  
	    	if (sepos > 0){
	    		box.setText(extraWord.substring(0, sepos) + " ...");
	        } else {
	    		box.setText(extraWord);
	        }
	    }
	   
        playButton.setOnClickListener(v -> {
        	onTestVoiceClick(v);
         });
        
        delete.setOnClickListener(v -> {
            onDeleteAccountClick(v);
        });
        
        // Registered in onCreate because the Activity Result API needs registration before the
        // activity is started.
        this.activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),  result -> {   	
        	handleActivityResult(result);
        });
   	}

   	 /**
   	  * In landscape the root and the toolbar both get the larger of the left and right insets on
   	  * both sides, so an 80-pixel cutout on one side pads each side by 80. The top inset is
   	  * applied in neither orientation. Returning CONSUMED keeps the insets from being passed on to
   	  * child views.
   	  */
   	 private WindowInsetsCompat applyWindowInsets(Toolbar toolbar, View v, final WindowInsetsCompat insets) {
        final Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        
		final Resources res = getResources();
         
		final Configuration config = res.getConfiguration();
 
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int val = Math.max(systemInsets.left, systemInsets.right);
                
			v.setPadding(val, 0, val, 0);
			toolbar.setPadding(val, 0, val, 0);
			
		} else {
      		// Apply the bottom inset as padding to the view; the toolbar gets none.
            v.setPadding(0, 0, 0, systemInsets.bottom);
            toolbar.setPadding(0, 0, 0, 0);
		}
                
		return WindowInsetsCompat.CONSUMED;
   	}	
   	       			
   	private static void handleActivityResult(final ActivityResult result) {
		result.getData();
	}	

    /**
     * When setting.q equals "id" the engine tries id-ID, otherwise ms-MY, and it falls back to
     * Locale.US when data is missing or the language is unsupported. locale records the outcome
     * for the filter in showVoiceDialog. Any status other than SUCCESS leaves every field as it
     * was.
     */
    @Override
	public void onInit(int status) {
				
		int result;
		
		if (status == TextToSpeech.SUCCESS) {	
   			if (setting.q.equals("id")) {
				result = tts.setLanguage(new Locale("id", "ID"));
				locale = new Locale("id", "ID");
			} else {
				result = tts.setLanguage(new Locale("ms", "MY"));
				locale = new Locale("ms", "MY");
			}
 
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				tts.setLanguage(Locale.US);
			    
			    locale = Locale.US;
			}
			
			voices = tts.getVoices();
				    						      
		}
	}

	private void onNavigateBackClick(View  ev) {
      	getOnBackPressedDispatcher().onBackPressed();
   	}
  
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the engine's service connection, which the activity holds from onCreate.
		tts.shutdown();
		super.onDestroy();
	}
  
	/**
	 * QUEUE_FLUSH drops anything queued or playing, so repeated taps restart speech rather than
	 * stacking. A null tts is skipped.
	 */
	public void speak(String words){
		if (tts != null) {
			 tts.speak(words, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }
    
    /**
     * Reuses the dialogabout layout as an edit box: the title view gets the extra-word label, the
     * second text view is hidden, and the input starts with the current extraWord. The AlertDialog
     * is created before the buttons are wired so that their listeners can dismiss it.
     */
    private void showExtraWordDialog(TextView box) {
		final AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		final AlertDialog dialog = dlg.create();
		 
		// inflate the custom popup layout
		View inflatedView = getLayoutInflater().inflate(R.layout.dialogabout, null);
		EditText wordInput = inflatedView.findViewById(R.id.dialogabout_content);
		TextView titleText = inflatedView.findViewById(R.id.dialogabout_version);
		TextView annotation = inflatedView.findViewById(R.id.dialogabout_id);
		 
		titleText.setText(getApplicationContext().getString(R.string.extra));
		annotation.setVisibility(View.GONE);
		 
	    wordInput.setText(extraWord);
		
	    // setup cancel button
		Button cancelButton = inflatedView.findViewById(R.id.dialogabout_cancelbutton);
		cancelButton.setOnClickListener(v -> {
		   dismissDialog(dialog, v);
		});
		 
		// setup save button
		Button saveButton = inflatedView.findViewById(R.id.dialogabout_okbutton);
		saveButton.setOnClickListener(v -> {
		   saveExtraWord(wordInput, box, dialog, v);
		});
		 
	    dialog.setView(inflatedView);
	
		dialog.show();
	}
		
	private static void dismissDialog(final AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
	}
	
	/**
	 * The Dialog is created once and kept, but its content view and adapter are rebuilt on every
	 * open, so the list reflects the current voices. For "id", a voice qualifies by matching
	 * locale or by having country ID; otherwise it qualifies by matching locale, country MY or
	 * Locale.US. Example: if onInit fell back to US while setting.q is "id", locale is US, so US
	 * voices are listed along with any ID ones.
	 */
	public void showVoiceDialog() {
		if (voiceDialog == null) {
			voiceDialog = new Dialog(this, R.style.VoiceDialogTheme);
		}

		voiceDialog.setContentView(R.layout.suarasb);
		 		 		 
		voiceAdapter = new ArrayAdapter(this, R.layout.listofsb);
				 				 
		ListView listView = voiceDialog.findViewById(R.id.listsb);
		listView.setAdapter(voiceAdapter);	
				 		 
		listView.setOnItemClickListener(itemClickListener);
				 		 
		Iterator<Voice> iterator = voices.iterator();
		
		while (iterator.hasNext()) {
        	Voice voice = iterator.next();
        				 				 
		 	if (setting.q.equals("id")) {
			 	if ((voice.getLocale().equals(locale) || voice.getLocale().getCountry().equals("ID"))
							&& !voice.getName().contains("network")) {
				 	// do not include network voice 
				 	voiceAdapter.add(voice.getName());
			 	}
   			} else {
				if ((voice.getLocale().equals(locale) || voice.getLocale().getCountry().equals("MY") || voice.getLocale().equals(Locale.US))
						&& !voice.getName().contains("network")) {
				 	// do not include network voice 
				 	voiceAdapter.add(voice.getName());
			 	}
			}
		}
				 
		TextView title = voiceDialog.findViewById(R.id.title_sb);
		title.setText(R.string.list_voice);
				 
		TextView okBtn = voiceDialog.findViewById(R.id.buttonCancel);
				   
		voiceDialog.setCancelable(true);
	    voiceDialog.setCanceledOnTouchOutside(true);
	    	
		voiceDialog.show();
					
		okBtn.setOnClickListener(v -> {
		  	dismissVoiceDialog(v);
		});
	}
 		 	
	private Dialog voiceDialog;
	private ArrayAdapter voiceAdapter;
	
 	private void dismissVoiceDialog(View v) {
		voiceDialog.dismiss();
	}
 
	private void saveExtraWord(EditText wordInput, TextView box, AlertDialog dialog, View v)
	{
		// commit() writes synchronously before the toast appears. An empty entry is saved too and
		// clears the box, whereas onCreate leaves the box untouched when the saved word is empty.
		extraWord = wordInput.getText().toString();
		
       	SharedPreferences.Editor editor = prefs.edit();
        editor.putString("kalimattambahan", extraWord);	    			    			    	
	    editor.commit();	 			    		    		
	  		
	    int sepos = extraWord.indexOf(' ');
	       		  
	    if (sepos > 0){
	    	box.setText(extraWord.substring(0, sepos) + " ...");
	    } else {
	    	box.setText(extraWord);	      	
	    }

		Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.extrabaru), Toast.LENGTH_LONG).show();
		 		
		dialog.dismiss();
   	}
   		 
	/**
	 * The cast to TextView holds because the adapter was built with only a row layout resource,
	 * which ArrayAdapter requires to be a TextView. The tapped name replaces voiceName, is saved
	 * under suarasoundbox and reveals the test button.
	 */
	private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
        public void onItemClick(AdapterView parent, View view, int pos, long l) {
        	if (voiceDialog != null) {
        		voiceDialog.dismiss();
        	}
        	TextView txtView = (TextView) view;
        	voiceName = txtView.getText().toString();				 		 	

			SharedPreferences.Editor editor = prefs.edit();
	    	editor.putString("suarasoundbox", voiceName);	    			    			    		
	    	editor.commit();				 			    		    		
					 		 	
			if (soundboxText != null) {
				soundboxText.setText(voiceName);
			}
						 		
			playButton.setVisibility(View.VISIBLE); 			 	
        }      		 	
    };

    private void onEditWordClick(TextView box, View v) {
      	showExtraWordDialog(box);
   	}

    private void onVoiceListClick(View v) {
      	showVoiceDialog();
   	}

    /**
     * Writes the switch state under the key that onCreate reads.
     */
    private void onAlertToggled(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor editor = prefs.edit();
		if (isChecked) {					
			editor.putBoolean("pesanalertaktif", true); 									
		} else {
			editor.putBoolean("pesanalertaktif", false); 									
		}
				
		editor.commit();		 						 					
	}

    /**
     * This method and requestBluetoothPermissionAgain ask for the same two permissions under
     * request code 1. This one serves the rationale dialog in onCreate, the other serves the one
     * in onSoundboxToggled.
     */
    private void requestBluetoothPermission(DialogInterface  dialog, int id) {
		ActivityCompat.requestPermissions(Settings2Activity.this, new String[]
			{android.Manifest.permission.BLUETOOTH_CONNECT,
			android.Manifest.permission.BLUETOOTH_SCAN}, 
			1);
	}

	private void requestBluetoothPermissionAgain(DialogInterface  dialog, int id) {
		ActivityCompat.requestPermissions(Settings2Activity.this, new String[]
			{android.Manifest.permission.BLUETOOTH_CONNECT,
			android.Manifest.permission.BLUETOOTH_SCAN}, 
			1);
	}

    /**
     * Turning the switch on shows box_sb, saves true and, on Android 12 and later, runs the same
     * Bluetooth permission flow as onCreate. Turning it off hides the box and saves false. The
     * commit at the end runs in both branches, even while a rationale dialog is still open.
     */
    private void onSoundboxToggled(LinearLayout box_sb, CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor editor = prefs.edit();
		if (isChecked) {					
			editor.putBoolean("fitursoundbox", true); 									
	 		box_sb.setVisibility(View.VISIBLE);

	 		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
		  		int bluetoothPermission = ContextCompat.checkSelfPermission(Settings2Activity.this, android.Manifest.permission.BLUETOOTH_CONNECT);
		  		int bluetoothScan = ContextCompat.checkSelfPermission(Settings2Activity.this, android.Manifest.permission.BLUETOOTH_SCAN);
		  		  		
		  		if (bluetoothPermission != PackageManager.PERMISSION_GRANTED || bluetoothScan != PackageManager.PERMISSION_GRANTED) {
              		if (ActivityCompat.shouldShowRequestPermissionRationale(Settings2Activity.this, Manifest.permission.BLUETOOTH_CONNECT)) {
						SpannableString s = new SpannableString(getApplicationContext().getString(R.string.bt_permission));
						Linkify.addLinks(s, Linkify.WEB_URLS);
                                    
 						AlertDialog.Builder builder = new AlertDialog.Builder(Settings2Activity.this);
                		builder.setTitle("Bluetooth Permission")
                			.setMessage(s)
                			.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                				requestBluetoothPermissionAgain(dialog, which);
							});                                    
                            
                            AlertDialog dialog = builder.create();

                			dialog.show();
					  						
							View textView = dialog.findViewById(android.R.id.message);
							if (textView instanceof TextView) {
								TextView tView = (TextView) textView;
								tView.setTextIsSelectable(true);
								tView.setMovementMethod(LinkMovementMethod.getInstance());
							}
					} else {
						ActivityCompat.requestPermissions(Settings2Activity.this, new String[]
                        			{android.Manifest.permission.BLUETOOTH_CONNECT, 
                        			android.Manifest.permission.BLUETOOTH_SCAN}, 
                        			1);
					}
				}
                    
			}
		} else {
			editor.putBoolean("fitursoundbox", false); 									 				
	 		box_sb.setVisibility(View.GONE);
		}
				
		editor.commit();						 								
	}

	/**
	 * Selects the voice whose name equals voiceName; with no match the engine keeps its current
	 * voice. It then speaks the extra word, or the R.string.extrateks text when none is saved.
	 */
	private void onTestVoiceClick(View  v) {     		
		Iterator<Voice> iterator = voices.iterator();

		while (iterator.hasNext()) {
        	Voice voice = iterator.next();	 

        	if (voice.getName().equals(voiceName)) {
        		tts.setVoice(voice);
        		break;
        	}
        }
			  			                        
        if (extraWord.isEmpty()) {
        	speak(getApplicationContext().getString(R.string.extrateks));
        } else {
        	speak(extraWord);
        }
   	}

	/**
	 * Starts HapusAkunActivity without finishing this screen.
	 */
	private void onDeleteAccountClick(View  v) {
		Intent intent = new Intent(getApplicationContext(), HapusAkunActivity.class);
  		startActivity(intent);
   	}
}
