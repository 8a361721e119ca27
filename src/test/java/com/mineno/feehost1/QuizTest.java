/*
 * These Robolectric tests cover loading and playing a quiz. QuizLoad is started either from a tap
 * in the list or directly with a cat_id. The test pumps the main looper until QuizLoad starts
 * Quiz, then builds that Quiz from the started intent. The tests then read the counter, question
 * and answer views, click Next, Prev, help, finish and back, and inspect the dialogs and answer
 * colours.
 */
package com.mineno.feehost1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Opens quizzes as the app does: a tap in the list, or QuizLoad, against the quiz server. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest extends ServerTestCase {

	/** Runs QuizLoad with the given intent until it starts Quiz, then opens that Quiz. */
	private Quiz load(Intent quizLoadIntent) throws Exception {
		final QuizLoad loader = Robolectric.buildActivity(QuizLoad.class, quizLoadIntent).setup().get();
		waitUntil(() -> shadowOf(loader).peekNextStartedActivity() != null);
		// Building Quiz from the exact intent QuizLoad started passes on whatever extras the
		// loader put there.
		return Robolectric.buildActivity(Quiz.class, shadowOf(loader).getNextStartedActivity()).setup().get();
	}

	private Quiz load(String catId) throws Exception {
		return load(new Intent(RuntimeEnvironment.getApplication(), QuizLoad.class).putExtra("cat_id", catId));
	}

	private static String text(Quiz quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	private static void click(Quiz quiz, int id) {
		quiz.findViewById(id).performClick();
		// Runs the work posted to the main thread, so the screen reflects the click before the
		// next assertion.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void tappedQuizLoadsItsQuestionsAndOpensQuiz() throws Exception {
		final PostListOneCatSaralDbGK list = openList("4");
		waitUntil(() -> list.getListAdapter() != null);
		// Position 1 is the second title, World Capitals, whose quiz has two questions.
		list.getListView().performItemClick(null, 1, 1);
		Intent tapped = shadowOf(list).getNextStartedActivity();
		assertEquals(QuizLoad.class.getName(), tapped.getComponent().getClassName());
		Quiz quiz = load(tapped);
		assertEquals("Quiz    1/2", text(quiz, R.id.quiznumber));
		assertEquals("What is the capital of Australia?", text(quiz, R.id.Question2));
	}

	@Test
	public void showsQuestionAndAnswersAndMovesKeepingEachChoice() throws Exception {
		Quiz quiz = load("gk101");
		assertEquals("Quiz    1/3", text(quiz, R.id.quiznumber));
		assertEquals("Quiz    1/3", quiz.getTitle().toString());
		assertEquals("Which is the longest river of India?", text(quiz, R.id.Question2));
		assertEquals("Yamuna", text(quiz, R.id.a0));
		assertEquals("Ganga", text(quiz, R.id.a1));
		assertEquals("Godavari", text(quiz, R.id.a2));
		assertEquals("Narmada", text(quiz, R.id.a3));
		assertFalse(quiz.findViewById(R.id.Prev).isEnabled());

		((RadioButton) quiz.findViewById(R.id.a1)).setChecked(true);
		// Moving on clears the radio group for the next question. The a1 choice stays with
		// question 1 and shows again on returning there.
		click(quiz, R.id.Next);
		assertEquals("Quiz    2/3", text(quiz, R.id.quiznumber));
		assertFalse(((RadioButton) quiz.findViewById(R.id.a1)).isChecked());
		click(quiz, R.id.Next);
		// This extra Next, pressed on question 3, leaves the counter at 3/3.
		click(quiz, R.id.Next);
		assertEquals("Quiz    3/3", text(quiz, R.id.quiznumber));
		assertFalse(quiz.findViewById(R.id.Next).isEnabled());

		click(quiz, R.id.Prev);
		click(quiz, R.id.Prev);
		// Three Prev clicks from question 3 still end at 1, so the counter does not go below the
		// first question.
		click(quiz, R.id.Prev);
		assertEquals("Quiz    1/3", text(quiz, R.id.quiznumber));
		assertTrue(((RadioButton) quiz.findViewById(R.id.a1)).isChecked());
		assertFalse(quiz.findViewById(R.id.Prev).isEnabled());
	}

	@Test
	public void helpDialogAndInlineHelpShowTheExplanation() throws Exception {
		Quiz quiz = load("gk101");
		click(quiz, R.id.helpbutton);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("The Ganga runs about 2,525 km.", shadowOf(dialog).getMessage().toString());

		// The inline text becomes visible on click and carries the same explanation as the dialog.
		click(quiz, R.id.help_display);
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.help_display_text).getVisibility());
		assertEquals("The Ganga runs about 2,525 km.", text(quiz, R.id.help_display_text));
	}

	@Test
	public void finishScoresAndReviewColoursTheChoices() throws Exception {
		Quiz quiz = load("gk101");
		((RadioButton) quiz.findViewById(R.id.a0)).setChecked(true);
		click(quiz, R.id.Next);
		((RadioButton) quiz.findViewById(R.id.a3)).setChecked(true);

		// Review later marks a0 on question 1 as wrong, and question 3 is left blank, so the
		// single point must come from a3 on question 2.
		click(quiz, R.id.finish);
		AlertDialog score = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Score", shadowOf(score).getTitle().toString());
		assertEquals("1 out of 3", shadowOf(score).getMessage().toString());
		// The negative button closes the dialog and leaves the quiz on question 2.
		score.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(score.isShowing());
		assertEquals("Quiz    2/3", text(quiz, R.id.quiznumber));

		click(quiz, R.id.finish);
		// The positive button starts review at question 1: the chosen wrong answer turns red, the
		// right answer green and the other answers black.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Quiz    1/3", text(quiz, R.id.quiznumber));
		assertEquals(Color.RED, ((TextView) quiz.findViewById(R.id.a0)).getCurrentTextColor());
		assertEquals(Color.GREEN, ((TextView) quiz.findViewById(R.id.a1)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) quiz.findViewById(R.id.a2)).getCurrentTextColor());
	}

	@Test
	public void backWithNoInterstitialLoadedGoesBack() throws Exception {
		Quiz quiz = load("gk101");
		// The interstitial here always reports not loaded, so back goes on to finish the activity.
		quiz.onBackPressed();
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void failedLoadOpensNoQuizWithTheEarlierQuestions() throws Exception {
		// Loads gk101 first, then stops the server so that the request for gk102 fails.
		load("gk101");
		server.stop();
		final QuizLoad loader = Robolectric.buildActivity(QuizLoad.class,
				new Intent(RuntimeEnvironment.getApplication(), QuizLoad.class).putExtra("cat_id", "gk102")).setup().get();
		// On failure the loader finishes without starting Quiz, so no earlier questions are shown.
		waitUntil(loader::isFinishing);
		assertNull(shadowOf(loader).getNextStartedActivity());
	}
}
