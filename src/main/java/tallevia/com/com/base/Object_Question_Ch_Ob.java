/*
 * Shows one numbered fill-in line: the number followed by ". ", the text before the blank, an edit
 * box and the text after it. The typed text is copied into ans whenever the box gains or loses
 * focus, and getAns reads the box again, so callers get the current text even if focus never
 * changed.
 */
package tallevia.com.com.base;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import zalnevan.com.audiobook.classicbooks.R;

public class Object_Question_Ch_Ob extends LinearLayout {
    public String ans;
    EditText ans_text;
    TextView txt_number, txt_text1, txt_text2;

    public String getAns() {
        // Overwrites ans with the box's current text, replacing any value given through setAns.
        ans = ans_text.getText().toString();
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public Object_Question_Ch_Ob(Context context, int number, String text1, String text2) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.object_question_ch_ob, this, true);

        txt_number = (TextView) view.findViewById(R.id.number);
        txt_text1 = (TextView) view.findViewById(R.id.text1);
        txt_text2 = (TextView) view.findViewById(R.id.text2);
        ans_text = (EditText) view.findViewById(R.id.editText1);
        ans_text.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                ans = ans_text.getText().toString();
                Log.d("text", ans + " key_bam");
            }
        });
        txt_number.setText(number + ". ");
        txt_text1.setText(text1);
        txt_text2.setText(text2);

    }
}
