/*
 * Provides a custom view that inflates a question layout, fills its title and four radio options
 * from a Question_Obj, and records the chosen option. Callers read the choice through getAnswer,
 * which gives a lettered line, or through getAnswer_text, which gives the bare option text.
 */
package tallevia.com.dailyenglishconversations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import renberix.com.liblisteningandreading.R;

public class Question extends LinearLayout {
	String answer;
	String answer_text;
	
	public String getAnswer_text() {
		return answer_text;
	}

	public void setAnswer_text(String answer_text) {
		this.answer_text = answer_text;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	/**
	 * Expects itm to supply a title and four option texts. The layout is inflated directly into
	 * this view.
	 */
	public Question(Context context, AttributeSet attrs, Question_Obj itm) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		
		final View root = inflater.inflate(R.layout.question_layout, this, true);

		// Both values start as "0\n", so an unanswered question still yields a line.
		this.answer = "0\n";
		this.answer_text = "0\n";
		
		TextView ce = (TextView) root.findViewById(R.id.title);

		ce.setText(itm.getTieude());
		
		
	    RadioButton rb1 = (RadioButton)findViewById(R.id.radio0);  
	    RadioButton rb2 = (RadioButton)findViewById(R.id.radio1); 
	    RadioButton rb3 = (RadioButton)findViewById(R.id.radio2); 
	    RadioButton rb4 = (RadioButton)findViewById(R.id.radio3); 
	    
	    rb1.setText(itm.getNum1());
	    rb2.setText(itm.getNum2());
	    rb3.setText(itm.getNum3());
	    rb4.setText(itm.getNum4());
	    
	    RadioGroup radioGroup = (RadioGroup) root.findViewById(R.id.radioGroup1);  
		RadioButton radioButton = (RadioButton)findViewById(radioGroup.getCheckedRadioButtonId());

		// Each change of selection overwrites both values. For example, picking the second button
		// with the text "cat" sets answer to "B. cat\n" and answer_text to "cat".
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton radioButton = (RadioButton) root.findViewById(checkedId);
				
				answer_text = radioButton.getText()+"";

				// Button ids map to the letters A to D in layout order. An id outside these four
				// leaves answer unchanged, although answer_text is still updated.
				switch (checkedId) {
				case R.id.radio0:
					answer = "A. "+radioButton.getText()+"\n";
					break;
					
				case R.id.radio1:
					answer = "B. "+radioButton.getText()+"\n";
					break;
	
				case R.id.radio2:
					answer = "C. "+radioButton.getText()+"\n";
					break;
				case R.id.radio3:
					answer = "D. "+radioButton.getText()+"\n";
					break;
	
				default:
					break;
				}
			}
		});
		
		
	}

	

	

}
