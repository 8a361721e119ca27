/*
 * Runs a multiple-choice quiz over the question list that QuizLoad holds in a static field,
 * showing one question at a time with four answers. Two int arrays indexed by question, selected
 * and correctAns, hold the user's choice and the right choice, with -1 meaning none yet.
 * correctAns entries are filled lazily as each question is first shown. The next, previous and
 * finish handlers call setAnswer before quesIndex changes so the current choice is saved, and
 * showQuestion then redraws from the arrays. Finishing reports a score and can switch on review
 * mode, which colours the answers on every later redraw. A banner ad and an interstitial ad are
 * loaded alongside.
 */
package com.mineno.feehost1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class Quiz extends Activity {
	EditText question = null;
	RadioButton answer1 = null;
	RadioButton answer2 = null;
	RadioButton answer3 = null;
	RadioButton answer4 = null;
	String user_name = null;
	String offset;
	String quiz_cat_id;
	RadioGroup answers = null;
	Button finish = null;
	Button helpbutton_display= null;
	Button full_explanation = null;
	Button full_review= null ;
	TextView help_display_text = null;
	TextView Question2 = null;
	EditText explanation = null;
	int selectedAnswer = -1;
	/**
	 * Index of the question on screen; showQuestion reads it for button state and setAnswer writes
	 * at it.
	 */
	int quesIndex = 0;
	int numEvents = 0;
	/**
	 * Chosen answer index per question, 0 to 3, or -1 when never chosen; onCreate sizes it from
	 * the question count.
	 */
	int[] selected = null;
	int[] correctAns = null;
	/**
	 * Set by the Review button and never cleared, so after that point every redraw colours the
	 * answers.
	 */
	boolean review = false;
	Button helpbutton=null;


	private OnClickListener finishListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Saves the on-screen choice first so the question currently shown is counted.
			setAnswer();
			int score = 0;
			for (int i = 0; i < correctAns.length; i++) {
				// The -1 check keeps questions that were never shown from scoring, because their
				// selected and correctAns entries would both be -1 and match. With three
				// questions, choices 1, 3, 0 against keys 1, 2, 0 score 2.
				if (correctAns[i] != -1 && correctAns[i] == selected[i]) {
					score++;
				}
			}

			AlertDialog alertDialog = new AlertDialog.Builder(Quiz.this).create();
			alertDialog.setTitle("Score");
			// The denominator is the full question count, so unseen questions count as missed.
			alertDialog.setMessage(Integer.toString(score) + " out of " + QuizLoad.getQuesList().length());
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Review",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							review = true;
							// Review restarts at the first question with colouring turned on.
							quesIndex = 0;
							showQuestion(quesIndex, review);
							
						}
					});
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alertDialog.show();

		}

	};
	
	
	
	
	private OnClickListener helpListener_display = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reads the help field that showQuestion fills with the question's explanation text.
			String explanationText = ((EditText)findViewById(R.id.help)).getText().toString();
			
			 // The first fromHtml decodes entities, and the second renders the tags that result.
			 // For example, "&lt;b&gt;x&lt;/b&gt;" becomes "<b>x</b>", which then renders as bold
			 // x.
			 help_display_text.setText(Html.fromHtml(Html.fromHtml("" + explanationText).toString()));
			 help_display_text.setVisibility(View.VISIBLE);
			 help_display_text.startAnimation(AnimationUtils.loadAnimation(Quiz.this,android.R.anim.fade_in));

				
		}
	};	
	
	
	private OnClickListener helpListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			AlertDialog alertDialog = new AlertDialog.Builder(Quiz.this).create();
			alertDialog.setTitle("Help");
			String explanationText = ((EditText)findViewById(R.id.help)).getText().toString();
			// Uses the same double decoding as the inline help, but shows the result in a dialog.
			alertDialog.setMessage(Html.fromHtml(Html.fromHtml("" + explanationText).toString()));
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
				
				}
			});
			alertDialog.show();
		}
	

};

	private OnClickListener nextListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			setAnswer();
			// Moving past the last question is clamped, so on a five-question quiz pressing next
			// at index 4 redraws index 4.
			quesIndex++;
			if (quesIndex >= QuizLoad.getQuesList().length()) {
				quesIndex = QuizLoad.getQuesList().length() - 1;
			}
			showQuestion(quesIndex, review);
			help_display_text.setVisibility(v.GONE);
		}
	};

	private OnClickListener prevListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			setAnswer();
			quesIndex--;
			if (quesIndex < 0) {
				quesIndex = 0;
			}
			showQuestion(quesIndex, review);
			// Unlike next, this also hides the explanation field.
			explanation.setVisibility(v.GONE);
			help_display_text.setVisibility(v.GONE);			
		}
	};
	Button prev;
	Button next;
	AdView mAdView ;
	InterstitialAd mInterstitialAd;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question);
		
			Intent i = getIntent();
			 offset= i.getStringExtra("offset");
			 quiz_cat_id = i.getStringExtra("sheetnum");


		TableLayout quizLayout = findViewById(R.id.quizLayout);
		// Kept invisible until the first question draws; if anything in the try block throws, such
		// as a null question list, the error is logged and the layout stays hidden.
		quizLayout.setVisibility(View.INVISIBLE);
		try {
			question = findViewById(R.id.question);
			// Removing the key listener stops keyboard editing of the question field while it
			// still holds text.
			question.setKeyListener(null);
			Question2 = findViewById(R.id.Question2);
			help_display_text = findViewById(R.id.help_display_text);
			answer1 = findViewById(R.id.a0);
			answer2 = findViewById(R.id.a1);
			answer3 = findViewById(R.id.a2);
			answer4 = findViewById(R.id.a3);
			answers = findViewById(R.id.answers);
			explanation = findViewById(R.id.help);
			Button finish = findViewById(R.id.finish);
			finish.setOnClickListener(finishListener);
			 final Button helpbutton = findViewById(R.id.helpbutton);
			 helpbutton.setOnClickListener(helpListener);
			 final Button helpbutton_display = findViewById(R.id.help_display);
			 helpbutton_display.setOnClickListener(helpListener_display);
			 prev = findViewById(R.id.Prev);
			prev.setOnClickListener(prevListener);
			 next = findViewById(R.id.Next);
			next.setOnClickListener(nextListener);

			// Both arrays are sized from the loaded list and start at -1, the marker for no answer
			// chosen and for an answer key not read yet.
			selected = new int[QuizLoad.getQuesList().length()];
			Arrays.fill(selected, -1);
			correctAns = new int[QuizLoad.getQuesList().length()];
			Arrays.fill(correctAns, -1);
			showQuestion(quesIndex, review);
			quizLayout.setVisibility(View.VISIBLE);
		}
		catch (Exception e) {
			Log.e("", String.valueOf(e.getMessage()), e.getCause());
		}

		// Banner Ad
	        mAdView = findViewById(R.id.adView);
	      
	        AdRequest adRequest = new AdRequest.Builder().build();
	        mAdView.loadAd(adRequest);
	        
	        
	        // Create the interstitial.
	        mInterstitialAd = new InterstitialAd(this);
	        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
	        // Create ad request.
	        
	        requestNewInterstitial();

	    
	}
	private void requestNewInterstitial() {
	      AdRequest adRequest1 = new AdRequest.Builder()
	    		     .build();
	      mInterstitialAd.loadAd(adRequest1);
	  }

	  
	  /**
	   * Shows the interstitial only if it has finished loading.
	   */
	  private void showInterstitial() {

	      if (mInterstitialAd.isLoaded()) {
	          mInterstitialAd.show();
	         
	      }
	  }

	  @Override
	  public void onBackPressed() {
	    // When an interstitial is ready, back shows it and finishes the activity; otherwise normal
	    // back handling runs.
	    if (mInterstitialAd.isLoaded()) {
	              mInterstitialAd.show();
	              finish();
	          } else {
	        	  super.onBackPressed();
	          }
	  }
	
	 @Override
	    public void onPause() {
	        // The banner ad lifecycle follows the activity; the null check skips the call when the
	        // view was not found.
	        if (mAdView != null) {
	           mAdView.pause();
	        }
	        super.onPause();
	    }

	    /** Called when returning to the activity */
	    @Override
	    public void onResume() {
	        super.onResume();
	        if (mAdView != null) {
	           mAdView.resume();
	        }
	        }

	    /** Called before the activity is destroyed */
	    @Override
	    public void onDestroy() {
	        if (mAdView != null) {
	           mAdView.destroy();
	        }
	        super.onDestroy();
	    }

	/**
	 * Draws question qIndex from the shared list, restores any saved choice and sets the button
	 * states. qIndex is always quesIndex at the call sites, and the button checks read quesIndex
	 * directly. Expects the keys Question, explanation and CorrectAnswer plus an Answers array of
	 * at least four objects with an Answer key; a missing key is logged by the catch below and
	 * drawing stops there.
	 */
	private void showQuestion(final int qIndex, boolean review) {
		try {
			JSONObject aQues = QuizLoad.getQuesList().getJSONObject(qIndex);
			String quesValue = aQues.getString("Question");
			String expValue = aQues.getString("explanation");
			
			// The answer key is parsed only on the first visit; CorrectAnswer is a numeric string
			// such as "2", which marks the third answer.
			if (correctAns[qIndex] == -1) {
				String correctAnsStr = aQues.getString("CorrectAnswer");
				correctAns[qIndex] = Integer.parseInt(correctAnsStr);
			}

			explanation.setText(expValue.toCharArray(), 0, expValue.length());
			question.setText(quesValue.toCharArray(), 0, quesValue.length());
			// The question is written into the question field and read back, then decoded twice
			// from HTML into Question2 for display.
			String questionText = ((EditText)findViewById(R.id.question)).getText().toString();
			Question2.setText(Html.fromHtml(Html.fromHtml("" + questionText).toString()));
			// Clears any check left from the previous question before the saved one is restored
			// below.
			answers.check(-1);

			// Colours are reset each time so that review colours from a previous question do not
			// carry over.
			answer1.setTextColor(Color.BLACK);
			answer2.setTextColor(Color.BLACK);
			answer3.setTextColor(Color.BLACK);
			answer4.setTextColor(Color.BLACK);

			JSONArray ansList = aQues.getJSONArray("Answers");

			String aAns = ansList.getJSONObject(0).getString("Answer");
			answer1.setText(aAns.toCharArray(), 0, aAns.length());

			aAns = ansList.getJSONObject(1).getString("Answer");
			answer2.setText(aAns.toCharArray(), 0, aAns.length());

			aAns = ansList.getJSONObject(2).getString("Answer");
			answer3.setText(aAns.toCharArray(), 0, aAns.length());

			aAns = ansList.getJSONObject(3).getString("Answer");
			answer4.setText(aAns.toCharArray(), 0, aAns.length());

			Log.d("", "" + selected[qIndex]);
			if (selected[qIndex] == 0) {
				answers.check(R.id.a0);
			}

			if (selected[qIndex] == 1) {
				answers.check(R.id.a1);
			}

			if (selected[qIndex] == 2) {
				answers.check(R.id.a2);
			}

			if (selected[qIndex] == 3) {
				answers.check(R.id.a3);
			}

			
			setScoreTitle();
            // With a single question, index 0 is both first and last, so both buttons end up
            // disabled.
            if(quesIndex == QuizLoad.getQuesList().length()-1){
            	next.setEnabled(false);
			}

	        if(quesIndex == 0){
            	prev.setEnabled(false);
            }
			if(quesIndex > 0){
            	prev.setEnabled(true);
            }
            if(quesIndex < QuizLoad.getQuesList().length()-1){
            	next.setEnabled(true);
            }
			if (review) {
				Log.d("review", "" + selected[qIndex] + correctAns[qIndex]);
				// In review a wrong choice turns red and the correct answer green; an unanswered
				// question (-1) shows only the green answer, and a key outside 0 to 3 colours
				// nothing.
				if (selected[qIndex] != correctAns[qIndex]) {
					if (selected[qIndex] == 0) {
						answer1.setTextColor(Color.RED);
					}

					if (selected[qIndex] == 1) {
						answer2.setTextColor(Color.RED);
					}

					if (selected[qIndex] == 2) {
						answer3.setTextColor(Color.RED);
					}

					if (selected[qIndex] == 3) {
						answer4.setTextColor(Color.RED);
					}
				}

				if (correctAns[qIndex] == 0) {
					answer1.setTextColor(Color.GREEN);
				}

				if (correctAns[qIndex] == 1) {
					answer2.setTextColor(Color.GREEN);
				}

				if (correctAns[qIndex] == 2) {
					answer3.setTextColor(Color.GREEN);
				}

				if (correctAns[qIndex] == 3) {
					answer4.setTextColor(Color.GREEN);
				}
			}

		}
		catch (Exception e) {
			Log.e(getClass().toString(), e.getMessage(), e.getCause());
		}

	}

	/**
	 * Copies the checked radio button into selected at quesIndex. The group allows one check, so
	 * at most one branch assigns, and with none checked the earlier value stays.
	 */
	private void setAnswer() {
		if (answer1.isChecked()) {
			selected[quesIndex] = 0;
		}

		if (answer2.isChecked()) {
			selected[quesIndex] = 1;
		}

		if (answer3.isChecked()) {
			selected[quesIndex] = 2;
		}

		if (answer4.isChecked()) {
			selected[quesIndex] = 3;
		}

		Log.d("", Arrays.toString(selected));
		Log.d("", Arrays.toString(correctAns));
	}

	private void setScoreTitle() {
		// Shown one-based, so index 0 of ten questions reads "Quiz    1/10".
		setTitle("Quiz    " + (quesIndex + 1) + "/" + QuizLoad.getQuesList().length());
		TextView quiznumber = findViewById(R.id.quiznumber);
		quiznumber.setText("Quiz    " + (quesIndex + 1) + "/" + QuizLoad.getQuesList().length());
	}

}
