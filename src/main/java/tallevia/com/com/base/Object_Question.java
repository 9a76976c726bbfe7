/*
 * Shows one multiple-choice question from an Object_Question_Ob, with its title and up to four
 * options as radio buttons. Choosing an option records three values for the caller to read through
 * the getters: the option text alone, the text with its letter A to D and a trailing newline, and
 * its index "0" to "3". Before any choice, answer and answer_text hold "0\n" and key_an is null.
 */
package tallevia.com.com.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import zalnevan.com.audiobook.classicbooks.R;

public class Object_Question extends LinearLayout {

    String answer = "0\n", answer_text = "0\n", key_an;

    public String getKey_an() {
        return key_an;
    }

    public void setKey_an(String key_an) {
        this.key_an = key_an;
    }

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

    public Object_Question(Context context, Object_Question_Ob question) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.object_question, this, true);
        TextView tv_tieude = (TextView) view.findViewById(R.id.title);
        tv_tieude.setText(question.getTieude());
        RadioButton rad_1 = (RadioButton) findViewById(R.id.radio0);
        RadioButton rad_2 = (RadioButton) findViewById(R.id.radio1);
        RadioButton rad_3 = (RadioButton) findViewById(R.id.radio2);
        RadioButton rad_4 = (RadioButton) findViewById(R.id.radio3);
        rad_1.setText(question.getNum1());
        rad_2.setText(question.getNum2());
        rad_3.setText(question.getNum3());
        rad_4.setText(question.getNum4());
        // A missing third option is hidden but keeps its space, while a missing fourth is removed
        // from the layout with GONE.
        if (question.getNum3() == null) {
            rad_3.setVisibility(View.INVISIBLE);
        }
        if (question.getNum4() == null) {
            rad_4.setVisibility(View.GONE);
        }
        final RadioGroup radioGroup1 = (RadioGroup) view.findViewById(R.id.radioGroup1);
        final RadioButton radioButton = (RadioButton) findViewById(radioGroup1.getCheckedRadioButtonId());
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // answer_text is set before the switch, so it changes even for an id the switch
                // does not list.
                RadioButton rad = (RadioButton) view.findViewById(checkedId);
                answer_text = rad.getText() + "";
                // Maps the button id to a letter and index; e.g. choosing the second option "cat"
                // gives answer "B. cat\n" and key_an "1".
                switch (checkedId) {
                    case R.id.radio0:
                        answer = "A. " + rad.getText() + "\n";
                        key_an = "0";
                        break;
                    case R.id.radio1:
                        answer = "B. " + rad.getText() + "\n";
                        key_an = "1";
                        break;
                    case R.id.radio2:
                        answer = "C. " + rad.getText() + "\n";
                        key_an = "2";
                        break;
                    case R.id.radio3:
                        answer = "D. " + rad.getText() + "\n";
                        key_an = "3";
                        break;
                    default:
                        break;
                }
            }
        });
    }

}
