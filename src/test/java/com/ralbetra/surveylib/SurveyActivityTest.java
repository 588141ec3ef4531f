/*
 * Robolectric tests that drive SurveyActivity with a JSON survey in its intent, walk the fragments
 * it places in survey_container by clicking next buttons, and then read back the rows saved in
 * sa_data_table for survey id "7". The start helper launches the activity. The page helper runs
 * pending main-looper work before looking up the current fragment, next clicks through a page, and
 * answers lists the saved rows in id order. The database instance is cleared before every test so
 * rows from one test never reach another. The last test saves rows directly and calls
 * checkSurveyAnswer without any activity.
 */
package com.ralbetra.surveylib;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralbetra.R;
import com.ralbetra.database.PoYDao_Impl;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.database.PoYRoomDatabase;
import com.ralbetra.surveylib.fragment.FragmentContent;
import com.ralbetra.surveylib.fragment.FragmentEnd;
import com.ralbetra.surveylib.fragment.FragmentMultiline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app survey: one page per question type, pages of several questions, answers kept in
 * sa_data_table, and the display conditions (visibleif) checked by PoYDatabaseRepository.checkSurveyAnswer.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {
    /**
     * Robolectric's application, used as the context for the intent, the repository and string
     * lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start; page and next read it, so they work only after start has run in the same test.
     */
    private SurveyActivity survey;

    @Before
    public void freshDatabase() {
        // the database is a process-wide singleton: each test starts on its own (empty) one
        PoYRoomDatabase.INSTANCE = null;
    }

    /** Starts a survey (JSON written with ` for ") with id 7. */
    private Fragment start(String json) {
        // Every backtick in the text becomes a double quote, so survey text here cannot hold a
        // literal backtick; the id "7" is the same sa_id that answers() queries.
        Intent intent = new Intent(app, SurveyActivity.class)
                .putExtra("JsonSurvey", json.replace('`', '"')).putExtra("surveyID", "7");
        // setup() takes the activity through creation to resumed and visible, so its first page
        // has been requested before page() looks for it.
        survey = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        return page();
    }

    private Fragment page() {
        // Pending main-looper tasks, such as a fragment transaction committed on a click, run
        // here; without this the lookup could still return the previous page.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when nothing sits in survey_container.
        return survey.getSupportFragmentManager().findFragmentById(R.id.survey_container);
    }

    private Fragment next(Fragment page) {
        // Needs the page's view to exist; whatever the page does on next is triggered through this
        // click.
        page.getView().findViewById(R.id.next_button).performClick();
        return page();
    }

    private static String title(Fragment page) {
        // Fails with an exception on pages without a textview_q_title, such as the end page.
        return ((TextView) page.getView().findViewById(R.id.textview_q_title)).getText().toString();
    }

    /** The radio button of a matrix cell; row and column count from 1. */
    private static RadioButton cell(View question, int row, int column) {
        // Row and column 1 map to child index 1 of the table and of the row, so index 0 in both is
        // skipped; in the first test cell(view, 1, 2) is row r1 and column "Two", saved as "r1:2".
        ViewGroup table = question.findViewById(R.id.table_main);
        return (RadioButton) ((ViewGroup) ((ViewGroup) table.getChildAt(row)).getChildAt(column)).getChildAt(0);
    }

    /** The view of the question with this title on a page of several questions. */
    private static View question(Fragment page, String title) {
        // Child fragments are searched in the child manager's order and the first title match
        // wins, so a repeated title always finds the earlier question.
        for (Fragment child : page.getChildFragmentManager().getFragments()) {
            TextView view = child.getView().findViewById(R.id.textview_q_title);
            // Views that have no title view return null here and are passed over rather than
            // failing.
            if (view != null && title.equals(view.getText().toString())) {
                return child.getView();
            }
        }
        // An AssertionError makes a missing question count as a test failure, not an error.
        throw new AssertionError("no question " + title);
    }

    /** The stored answers of survey 7, in order, as "type question answer". */
    private List<String> answers() {
        // The DAO is cast to PoYDao_Impl to reach its __db field, so raw SQL can read every stored
        // column.
        PoYDao_Impl dao = (PoYDao_Impl) new PoYDatabaseRepository(app).dao;
        List<String> rows = new ArrayList<>();
        // ORDER BY id gives the rows in id order, which the expected lists compare against
        // position by position; try-with-resources closes the cursor even when an assertion fails.
        try (Cursor c = dao.__db.query("SELECT sa_type, sa_question, sa_answer FROM sa_data_table WHERE sa_id = ? ORDER BY id", new Object[]{"7"})) {
            while (c.moveToNext()) {
                // The completion row has empty question and answer fields, so trim turns
                // "completed  " into "completed".
                rows.add((c.getString(0) + " " + c.getString(1) + " " + c.getString(2)).trim());
            }
        }
        return rows;
    }

    @Test
    public void aSurveyIsTakenPageByPageAndEveryAnswerIsStored() {
        Fragment page = start("{`pages`:["
                + "{`questions`:[{`name`:`q1`,`title`:`Pick one`,`type`:`radiogroup`,`choices`:[{`value`:`yes`,`text`:`Yes`},{`value`:`no`,`text`:`No`}]}]},"
                + "{`questions`:[{`name`:`q2`,`title`:`Pick some`,`type`:`checkbox`,`choices`:[{`value`:`a`,`text`:`A`},{`value`:`b`,`text`:`B`},{`value`:`c`,`text`:`C`}]}]},"
                + "{`questions`:[{`name`:`q3`,`title`:`Choose`,`type`:`dropdown`,`choices`:[{`value`:`x`,`text`:`X`},{`value`:`y`,`text`:`Y`}]}]},"
                + "{`questions`:[{`name`:`q4`,`title`:`Grid`,`type`:`matrix`,`columnstext`:[{`value`:`1`,`text`:`One`},{`value`:`2`,`text`:`Two`}],"
                + "`rowstext`:[{`value`:`r1`,`text`:`Row 1`},{`value`:`r2`,`text`:`Row 2`}]}]},"
                + "{`questions`:[{`name`:`q5`,`title`:`Why`,`type`:`comment`}]},"
                + "{`questions`:[{`name`:`q6`,`title`:`Rate`,`type`:`rating`}]},"
                + "{`questions`:[{`name`:`q7`,`title`:`Say`,`type`:`text`}]},"
                + "{`questions`:[{`name`:`q8`,`title`:`How many`,`type`:`number`}]}]}");
        // questionNumberTotal is static and counts questions across all eight pages, here one
        // each.
        assertEquals(8, SurveyActivity.questionNumberTotal);
        assertEquals("Question 1 of 8", ((TextView) page.getView().findViewById(R.id.textview_q_number)).getText().toString());
        ((RadioButton) ((RadioGroup) page.getView().findViewById(R.id.radioGroup)).getChildAt(0)).performClick();
        page = next(page);
        assertEquals("Pick some", title(page));
        ViewGroup boxes = page.getView().findViewById(R.id.linearLayout_checkboxes);
        ((CheckBox) boxes.getChildAt(0)).performClick();
        ((CheckBox) boxes.getChildAt(2)).performClick();
        page = next(page);
        assertEquals("Choose", title(page));
        ((Spinner) page.getView().findViewById(R.id.spinner)).setSelection(2);
        page = next(page);
        assertEquals("Grid", title(page));
        cell(page.getView(), 1, 2).performClick();
        cell(page.getView(), 2, 2).performClick();
        // Clicking column 1 in row 2 clears column 2 of the same row, so row r2 saves only "r2:1".
        cell(page.getView(), 2, 1).performClick();
        assertFalse("one answer a row", cell(page.getView(), 2, 2).isChecked());
        page = next(page);
        assertEquals("Why", title(page));
        ((EditText) page.getView().findViewById(R.id.editText_answer)).setText("Because");
        page = next(page);
        assertEquals("Rate", title(page));
        ((RatingBar) page.getView().findViewById(R.id.ratingBar)).setRating(4);
        page = next(page);
        assertEquals("Say", title(page));
        ((EditText) page.getView().findViewById(R.id.editText_answer)).setText("Hi");
        page = next(page);
        assertEquals("How many", title(page));
        // On the last question the next button shows the finish text instead.
        assertEquals(app.getString(R.string.finish), ((TextView) page.getView().findViewById(R.id.next_button)).getText().toString());
        ((EditText) page.getView().findViewById(R.id.editText_answer)).setText("3.5");
        // Leaving the last page adds a "completed" row after the answers and shows FragmentEnd.
        page = next(page);

        assertTrue(page instanceof FragmentEnd);
        assertEquals(Arrays.asList("radiogroup q1 yes", "checkbox q2 a", "checkbox q2 c", "dropdown q3 2",
                "matrix q4 r1:2", "matrix q4 r2:1", "text q5 Because", "rating q6 4.0", "text q7 Hi", "number q8 3.5", "completed"), answers());
        // The end page's finish text closes the activity.
        page.getView().findViewById(R.id.finish_text).performClick();
        assertTrue(survey.isFinishing());
    }

    @Test
    public void aRequiredQuestionKeepsNextHiddenUntilAnsweredAndOtherNeedsItsText() {
        // With one listed choice and hasother, radio child 1 is the other option.
        Fragment page = start("{`pages`:[{`questions`:[{`name`:`q1`,`title`:`Pick`,`type`:`radiogroup`,`isrequired`:true,`hasother`:true,"
                + "`choices`:[{`value`:`yes`,`text`:`Yes`}]}]}]}");
        View view = page.getView();
        assertEquals(View.GONE, view.findViewById(R.id.next_button).getVisibility());
        view.findViewById(R.id.next_button_inactive).performClick();
        assertEquals(app.getString(R.string.survey_nothing_selected_message), ShadowToast.getTextOfLatestToast());
        RadioGroup group = view.findViewById(R.id.radioGroup);
        ((RadioButton) group.getChildAt(1)).performClick();
        // Picking other is not an answer until its text box holds text.
        assertEquals("Other without text", View.GONE, view.findViewById(R.id.next_button).getVisibility());
        ((EditText) view.findViewById(R.id.editText_other)).setText("Maybe");
        assertEquals(View.VISIBLE, view.findViewById(R.id.next_button).getVisibility());
        assertTrue(next(page) instanceof FragmentEnd);
        // The text typed for other is saved as the answer in place of a choice value.
        assertEquals(Arrays.asList("radiogroup q1 Maybe", "completed"), answers());
    }

    @Test
    public void aListedChoiceStaysTheAnswerWhenTheOtherTextIsCleared() {
        // The html block makes this a page of several questions, so the question is found by title
        // rather than by id on the page.
        Fragment page = start("{`pages`:[{`questions`:[{`name`:`intro`,`type`:`html`,`html`:`Hi`},"
                + "{`name`:`q1`,`title`:`Pick`,`type`:`radiogroup`,`isrequired`:true,`hasother`:true,`choices`:[{`value`:`yes`,`text`:`Yes`}]}]}]}");
        View pick = question(page, "Pick");
        EditText other = pick.findViewById(R.id.editText_other);
        other.setText("Maybe");
        ((RadioButton) ((RadioGroup) pick.findViewById(R.id.radioGroup)).getChildAt(0)).performClick();
        // Clearing the other text after a listed choice was picked leaves "yes" as the answer and
        // next still works.
        other.setText("");
        assertTrue(next(page) instanceof FragmentEnd);
        assertEquals(Arrays.asList("radiogroup q1 yes", "completed"), answers());
    }

    @Test
    public void aPageWhoseConditionFailsIsSkipped() {
        // Only page 1's answer "yes" is saved when the second page is reached, so {q1} = 'no'
        // fails, that page is skipped and the third page follows.
        Fragment page = start("{`pages`:["
                + "{`questions`:[{`name`:`q1`,`title`:`Pick`,`type`:`radiogroup`,`choices`:[{`value`:`yes`,`text`:`Yes`},{`value`:`no`,`text`:`No`}]}]},"
                + "{`questions`:[{`name`:`q2`,`title`:`Why not`,`type`:`comment`,`visibleif`:`{q1} = 'no'`}]},"
                + "{`questions`:[{`name`:`q3`,`title`:`Why`,`type`:`comment`,`visibleif`:`{q1} = 'yes'`}]}]}");
        ((RadioButton) ((RadioGroup) page.getView().findViewById(R.id.radioGroup)).getChildAt(0)).performClick();
        page = next(page);
        assertTrue(page instanceof FragmentMultiline);
        assertEquals("Why", title(page));
    }

    @Test
    public void aPageOfSeveralQuestionsMovesOnOnlyWhenEveryShownRequiredQuestionIsAnswered() {
        Fragment page = start("{`pages`:[{`questions`:["
                + "{`name`:`intro`,`type`:`html`,`html`:`<b>Hello</b>`},"
                + "{`name`:`q1`,`title`:`Name`,`type`:`text`,`isrequired`:true},"
                + "{`name`:`q2`,`title`:`Pick some`,`type`:`checkbox`,`choices`:[{`value`:`a`,`text`:`A`}]},"
                + "{`name`:`q3`,`title`:`Pick one`,`type`:`radiogroup`,`choices`:[{`value`:`a`,`text`:`A`},{`value`:`b`,`text`:`B`}]},"
                + "{`name`:`q4`,`title`:`Choose`,`type`:`dropdown`,`choices`:[{`value`:`x`,`text`:`X`}]},"
                + "{`name`:`q5`,`title`:`Rate`,`type`:`rating`,`isrequired`:true},"
                + "{`name`:`q6`,`title`:`Grid`,`type`:`matrix`,`columnstext`:[{`value`:`1`,`text`:`One`}],`rowstext`:[{`value`:`r`,`text`:`Row`}]},"
                + "{`name`:`q7`,`title`:`Hidden`,`type`:`radiogroup`,`isrequired`:true,`visibleif`:`{q1} = 'never'`,`choices`:[{`value`:`a`,`text`:`A`}]}"
                + "]}]}");
        assertTrue(page instanceof FragmentContent);
        // Every question gets a child fragment, including the html block and the one whose
        // condition fails, so eight in all.
        assertEquals(8, page.getChildFragmentManager().getFragments().size());
        ((EditText) question(page, "Name").findViewById(R.id.editText_answer)).setText("Sue");
        // The required rating is still empty, so next leaves the page in place and shows the
        // complete-all toast.
        page = next(page);
        assertTrue("rating still missing", page instanceof FragmentContent);
        assertEquals(app.getString(R.string.survey_conent_complete_all), ShadowToast.getTextOfLatestToast());

        ((RatingBar) question(page, "Rate").findViewById(R.id.ratingBar)).setRating(3);
        ((CheckBox) ((ViewGroup) question(page, "Pick some").findViewById(R.id.linearLayout_checkboxes)).getChildAt(0)).performClick();
        ((RadioButton) ((RadioGroup) question(page, "Pick one").findViewById(R.id.radioGroup)).getChildAt(1)).performClick();
        ((Spinner) question(page, "Choose").findViewById(R.id.spinner)).setSelection(1);
        cell(question(page, "Grid"), 1, 1).performClick();
        // The hidden question's condition fails, its content is GONE, and its required flag no
        // longer blocks next.
        assertEquals(View.GONE, question(page, "Hidden").findViewById(R.id.content).getVisibility());
        page = next(page);

        assertTrue(page instanceof FragmentEnd);
        // Only shown, answered questions leave rows, in question order; the html block and the
        // hidden question save nothing, and the dropdown saves position 1.
        assertEquals(Arrays.asList("text q1 Sue", "checkbox q2 a", "radiogroup q3 b", "dropdown q4 1", "rating q5 3.0",
                "matrix q6 r:1", "completed"), answers());
    }

    @Test
    public void conditionOperatorsCompareTheStoredAnswersOfTheSameSurvey() {
        PoYDatabaseRepository answers = new PoYDatabaseRepository(app);
        // Answers are written straight to the repository; the survey 8 row lets the test check
        // that conditions stay within one survey.
        answers.saveSurveyAnswers("radiogroup", "7", "pet", "Dog");
        answers.saveSurveyAnswers("text", "7", "age", "5");
        answers.saveSurveyAnswers("text", "7", "note", "");
        answers.saveSurveyAnswers("rating", "7", "stars", "4.0");
        answers.saveSurveyAnswers("checkbox", "7", "likes", "tea");
        answers.saveSurveyAnswers("checkbox", "7", "likes", "cake");
        answers.saveSurveyAnswers("radiogroup", "8", "other", "Dog");

        assertTrue(answers.checkSurveyAnswer("pet", "notempty", "", "7"));
        // An answer saved as an empty string counts as empty, not notempty.
        assertFalse(answers.checkSurveyAnswer("note", "notempty", "", "7"));
        assertTrue(answers.checkSurveyAnswer("note", "empty", "", "7"));
        assertFalse(answers.checkSurveyAnswer("pet", "empty", "", "7"));
        // > and < compare numbers strictly: an age of 5 is greater than 4 but not greater than 5.
        assertTrue(answers.checkSurveyAnswer("age", ">", "4", "7"));
        assertFalse(answers.checkSurveyAnswer("age", ">", "5", "7"));
        assertTrue(answers.checkSurveyAnswer("age", "<", "6", "7"));
        assertFalse(answers.checkSurveyAnswer("age", "<", "5", "7"));
        // ratings are stored as floats
        assertTrue("rating > 3", answers.checkSurveyAnswer("stars", ">", "3", "7"));
        assertTrue("rating < 5", answers.checkSurveyAnswer("stars", "<", "5", "7"));
        // "og" is a substring of "Dog", and notcontains is false for "Do" for the same reason.
        assertTrue(answers.checkSurveyAnswer("pet", "contains", "og", "7"));
        assertFalse(answers.checkSurveyAnswer("pet", "contains", "cat", "7"));
        assertTrue(answers.checkSurveyAnswer("pet", "notcontains", "cat", "7"));
        assertFalse(answers.checkSurveyAnswer("pet", "notcontains", "Do", "7"));
        for (String equal : new String[]{"=", "==", "equal"}) {
            // All three spellings compare without regard to case, so "dog" equals the saved "Dog".
            assertTrue(equal, answers.checkSurveyAnswer("pet", equal, "dog", "7"));
            assertFalse(equal, answers.checkSurveyAnswer("pet", equal, "cat", "7"));
        }
        for (String notEqual : new String[]{"!=", "<>", "notequal"}) {
            // Not-equal ignores case too, so "DOG" is not different from "Dog".
            assertTrue(notEqual, answers.checkSurveyAnswer("pet", notEqual, "cat", "7"));
            assertFalse(notEqual, answers.checkSurveyAnswer("pet", notEqual, "DOG", "7"));
        }
        // With two rows for likes, a match on any one of them is enough.
        assertTrue("any of several answers", answers.checkSurveyAnswer("likes", "=", "cake", "7"));
        // An operator outside the known set always gives false.
        assertFalse("an unknown operator", answers.checkSurveyAnswer("pet", "like", "Dog", "7"));
        // Survey 9 has no rows, and a missing answer is not treated as empty.
        assertFalse("no answer", answers.checkSurveyAnswer("pet", "empty", "", "9"));
        // The "other" answer belongs to survey 8, so survey 7 does not see it.
        assertFalse("another survey's answer", answers.checkSurveyAnswer("other", "=", "Dog", "7"));
    }
}
