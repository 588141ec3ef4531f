/*
 * Gson model for one survey question: name, title, HTML, id, type, choices, grid columns and rows,
 * the Other and required flags, and a visibility condition. The survey fragments read the title,
 * the choices, the flags and the condition to build and check their views.
 */
package com.ralbetra.surveylib.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Question implements Serializable{

	@Expose
	@SerializedName("name")
	private String name;

	@Expose
	@SerializedName("title")
	private String questionTitle;

	@Expose
	@SerializedName("html")
	private String html;

	@Expose
	@SerializedName("questionid")
	private String questionId;

	@Expose
	@SerializedName("type")
	private String questionType;

	/**
	 * These lists start empty, so a JSON object without the key keeps an empty list. A key given
	 * as null replaces it with null, which the radio fragment checks before looping.
	 */
	@Expose
	@SerializedName("choices")
	private List<MultipleChoice> choices = new ArrayList<MultipleChoice>();

	@Expose
	@SerializedName("columnstext")
	private List<MultipleChoice> columns = new ArrayList<MultipleChoice>();

	@Expose
	@SerializedName("rowstext")
	private List<MultipleChoice> rows = new ArrayList<MultipleChoice>();

	/**
	 * When true, the radio fragment adds an Other button whose typed text is saved in place of a
	 * choice value.
	 */
	@Expose
	@SerializedName("hasother")
	private boolean hasOther;

	@Expose
	@SerializedName("isrequired")
	private boolean isRequired;

	/**
	 * Read from "visibleif". The fragments split it into three parts and hide the question when
	 * checkSurveyAnswer returns false for them.
	 */
	@Expose
	@SerializedName("visibleif")
	private String condition;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getQuestionTitle() {
		return questionTitle;
	}

	public void setQuestionTitle(String questionTitle) {
		this.questionTitle = questionTitle;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public List<MultipleChoice> getChoices() {
		return choices;
	}

	public void setChoices(List<MultipleChoice> choices) {
		this.choices = choices;
	}

	public List<MultipleChoice> getColumns() {
		return columns;
	}

	public List<MultipleChoice> getRows() {
		return rows;
	}

	public boolean isHasOther() {
		return hasOther;
	}

	public void setHasOther(boolean hasOther) {
		this.hasOther = hasOther;
	}

	public boolean isRequired() {
		return isRequired;
	}

	public void setRequired(boolean required) {
		isRequired = required;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	/**
	 * One selectable option. The radio fragment displays text as HTML and stores value as the
	 * button tag, which is the value saved as the answer. The two-argument constructor leaves
	 * selected false.
	 */
	public static class MultipleChoice implements Serializable{
		public String value;
		public String text;
		public boolean selected;

		public MultipleChoice(String value, String text, boolean selected) {
			this.value = value;
			this.text = text;
			this.selected = selected;
		}
		public MultipleChoice(String value, String text) {
			this.value = value;
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public String getValue() {
			return value;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

}
