/*
 * A self-inflating row that shows a chapter title and HTML-rendered hint text. On tap it starts
 * List_Story_Tow with row_id under the extra "row_id_chapter".
 */
package zalnevan.com.audiobook.classicbooks.base;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import zalnevan.com.audiobook.classicbooks.R;
import zalnevan.com.audiobook.classicbooks.classicaudiobooks.List_Story_Tow;

public class Base_Chapter extends LinearLayout {

	public Base_Chapter(final Context context, final String row_id, String title, String text, String text_hint) {
		super(context);
		// attachToRoot true adds the layout's views under this view, which lets the findViewById
		// calls below find them.
		LayoutInflater.from(context).inflate(R.layout.lib_classic_layout_basic_chapter, this, true);
		((TextView) findViewById(R.id.title)).setText(title);
		((TextView) findViewById(R.id.w_text_gioi_thieu)).setText(Html.fromHtml(text_hint));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, List_Story_Tow.class);
				intent.putExtra("row_id_chapter", row_id);
				context.startActivity(intent);
			}
		});
	}
}
