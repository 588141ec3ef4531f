package com.ralbetra.surveylib.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of one survey page: the questions shown together on it. FragmentContent reads a page
 * from its "data" argument, and SurveyActivity reads the survey's "pages" with it.
 */
public class SurveyData implements Serializable {

	@Expose
	@SerializedName("questions")
	private List<Question> questions = new ArrayList<Question>();

	public List<Question> getQuestions() {
		return questions;
	}
}
