/*
 * Builds one survey page that holds several questions. The "data" argument is parsed into a page
 * of questions, and each question of a known type gets its own child fragment in a new FrameLayout
 * inside the scrolling main layout. The child fragments are kept in a list so the next button can
 * ask each one whether its input is valid before handing the zero-based page number back to
 * SurveyActivity. A floating button is shown only while the content can scroll, and it fades out
 * while the user scrolls down. onCreateView looks up the views that onActivityCreated later uses,
 * so it must run first.
 */
package com.ralbetra.surveylib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.ralbetra.R;
import com.ralbetra.surveylib.SurveyActivity;
import com.ralbetra.surveylib.fragmentcontent.FragmentContentCheckboxes;
import com.ralbetra.surveylib.fragmentcontent.FragmentContentDropdown;
import com.ralbetra.surveylib.fragmentcontent.FragmentContentHtml;
import com.ralbetra.surveylib.fragmentcontent.FragmentContentMatrix;
import com.ralbetra.surveylib.fragmentcontent.FragmentContentMultiline;
import com.ralbetra.surveylib.fragmentcontent.FragmentContentRadioboxes;
import com.ralbetra.surveylib.fragmentcontent.FragmentContentRating;
import com.ralbetra.surveylib.models.Question;
import com.ralbetra.surveylib.models.SurveyData;
import com.ralbetra.util.CustomMethods;

import java.util.ArrayList;

/**
 * Fragment for the survey questions.
 */
public class FragmentContent extends Fragment {

    private Button nextButton;
    private FragmentActivity mContext;
    private int surveyNum;
    private ProgressBar progressBar;
    private TextView questionNumberTextView;
    private Question questionData;
    private LinearLayout mainLayout;
    /**
     * Static, so every instance shares this counter and it keeps rising from page to page. Each
     * added frame takes the current value as its view id, and then the counter moves on.
     */
    private static int nextFrameId = 12879;
    /**
     * Child question fragments in the order they were added; the next button's validation walks
     * this list.
     */
    private ArrayList<Fragment> fragmentsArrayList;
    private ScrollView scrollView;
    private FloatingActionButton fab;
    private int scrollY = 0;
    /**
     * Reset to true on each click and cleared by any failing child.
     */
    private boolean isValid;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The "data" argument holds the whole page as JSON, which Gson maps onto SurveyData; its
        // questions drive the loop below.
        String questionsJSON = getArguments().get("data").toString();
        SurveyData pageData = new Gson().fromJson(questionsJSON, SurveyData.class);
        fragmentsArrayList = new ArrayList<>();
        //iterate through all the questions and create fragment for each type.
        for (Question currentQuestion : pageData.getQuestions()) {
            Fragment fragment = null;
            // These are separate ifs rather than an else chain, and the match ignores case, so
            // "HTML" and "html" both pick the HTML fragment; a type that matches none leaves
            // fragment null.
            if (currentQuestion.getQuestionType().equalsIgnoreCase("html")) {
                fragment = new FragmentContentHtml();
            }
            // Both "text" and "comment" questions use the multiline fragment.
            if (currentQuestion.getQuestionType().equalsIgnoreCase("text") || currentQuestion.getQuestionType().equalsIgnoreCase("comment")) {
                fragment = new FragmentContentMultiline();
            }
            if (currentQuestion.getQuestionType().equalsIgnoreCase("checkbox")) {
                fragment = new FragmentContentCheckboxes();
            }
            if (currentQuestion.getQuestionType().equalsIgnoreCase("radiogroup")) {
                fragment = new FragmentContentRadioboxes();
            }
            if (currentQuestion.getQuestionType().equalsIgnoreCase("dropdown")) {
                fragment = new FragmentContentDropdown();
            }
            if (currentQuestion.getQuestionType().equalsIgnoreCase("rating")) {
                fragment = new FragmentContentRating();
            }
            if (currentQuestion.getQuestionType().equalsIgnoreCase("matrix")) {
                fragment = new FragmentContentMatrix();
            }

            // Unknown types are skipped: no container is added and the frame id counter does not
            // move.
            if (fragment != null) {
                //add the fragment
                FrameLayout frameLayout = new FrameLayout(mContext);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                frameLayout.setLayoutParams(params);
                // The container needs its id before the transaction below, which attaches the
                // child fragment by that id.
                frameLayout.setId(nextFrameId);
                mainLayout.addView(frameLayout);
                //send data to fragment
                Bundle bundle = new Bundle();
                // Each child gets its own question plus the page's survey number and survey id as
                // strings.
                bundle.putSerializable("data", currentQuestion);
                bundle.putString("surveyNumber", getArguments().get("surveyNumber") + "");
                bundle.putString("surveyID", getArguments().get("surveyID") + "");
                fragment.setArguments(bundle);

                // The child fragment manager ties the question fragments to this page; commit is
                // asynchronous, so the children attach after this loop.
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(nextFrameId, fragment);
                fragmentTransaction.commit();

                fragmentsArrayList.add(fragment);
                nextFrameId++;
            }
        }

        //handle button hiding and animation based on scroll view
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //if we can scroll the view
                if (scrollView.canScrollVertically(1) || scrollView.canScrollVertically(-1)) {
                    fab.show();
                } else {
                    fab.hide();
                }
            }
        });

        //add the question numbers and progress bar updates
        questionNumberTextView.setText(getString(R.string.survey_content_question_number, surveyNum, SurveyActivity.questionNumberTotal));
        // The bar uses the one-based number, e.g. surveyNumber "2" gives 3 of questionNumberTotal;
        // when that equals the total, this is the last page and the button reads finish.
        progressBar.setMax(SurveyActivity.questionNumberTotal);
        progressBar.setProgress(surveyNum);
        if (surveyNum == SurveyActivity.questionNumberTotal) {
            nextButton.setText(getString(R.string.finish));
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_content, container, false);
        mContext = getActivity();
        scrollView = (ScrollView) rootView.findViewById(R.id.content);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.main_layout);
        nextButton = (Button) rootView.findViewById(R.id.next_button);
        questionNumberTextView = (TextView) rootView.findViewById(R.id.textview_q_number);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        // surveyNumber arrives as a zero-based string; adding one gives the number shown, so "0"
        // shows as question 1.
        surveyNum = Integer.parseInt((String) getArguments().get("surveyNumber")) + 1;

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check if a question is set as mandatory but has not been filled in and check all data
                isValid = true;
                //iterate
                for (Fragment currentFragment : fragmentsArrayList) {
                    // There is no break, so every child is checked even after one fails; HTML
                    // children are never checked.
                    if (currentFragment instanceof FragmentContentMultiline) {
                        if (!((FragmentContentMultiline) currentFragment).checkIfValid()) {
                            isValid = false;
                        }
                    } else if (currentFragment instanceof FragmentContentCheckboxes) {
                        if (!((FragmentContentCheckboxes) currentFragment).checkIfValid()) {
                            isValid = false;
                        }
                    } else if (currentFragment instanceof FragmentContentRadioboxes) {
                        if (!((FragmentContentRadioboxes) currentFragment).checkIfValid()) {
                            isValid = false;
                        }
                    } else if (currentFragment instanceof FragmentContentDropdown) {
                        if (!((FragmentContentDropdown) currentFragment).checkIfValid()) {
                            isValid = false;
                        }
                    } else if (currentFragment instanceof FragmentContentRating) {
                        if (!((FragmentContentRating) currentFragment).checkIfValid()) {
                            isValid = false;
                        }
                    } else if (currentFragment instanceof FragmentContentMatrix) {
                        if (!((FragmentContentMatrix) currentFragment).checkIfValid()) {
                            isValid = false;
                        }
                    }
                }

                //change the fragment
                if (isValid) {
                    ((SurveyActivity) mContext).replaceFragment(Integer.parseInt((String) getArguments().get("surveyNumber")));
                } else {
                    // The valid branch passes the zero-based surveyNumber, not surveyNum, to
                    // replaceFragment; when any child fails, the page stays and only this toast
                    // appears.
                    CustomMethods.showCenteredToast(mContext, getString(R.string.survey_conent_complete_all));
                }
            }
        });

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Going from offset 100 to 250 means scrolling down, so the button fades to
                // transparent; a smaller or equal offset fades it back in. The offset is then
                // stored for the next event.
                if (scrollY < scrollView.getScrollY()) {
                    fab.animate().alpha(0f);
                } else {
                    fab.animate().alpha(1f);
                }
                scrollY = scrollView.getScrollY();
            }
        });

        return rootView;
    }
}
