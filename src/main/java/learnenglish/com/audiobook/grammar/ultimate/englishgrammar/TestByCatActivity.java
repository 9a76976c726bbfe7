/*
 * Runs a grammar quiz for one category and page. onCreate starts a Download whose "done" message
 * makes parserFromXML read the local 2.xml, decrypt each question's correct answer and
 * explanation, and build one row per question through addRowType and addRowAnswer. Tapping an
 * answer goes through test, which highlights it and records its index in user_answer. checkAnsers
 * compares user_answer with correct_answer, marks each row, stores the score and opens
 * ResultActivity. The per-question arrays are shared by all these steps, and the checked flag
 * stops answer changes once results are shown.
 */
package learnenglish.com.audiobook.grammar.ultimate.englishgrammar;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welvotor.dictionarylibrary.CustomSpanWordUtils;
import com.welvotor.dictionarylibrary.DictionaryDialogGlobe;
import com.welvotor.dictionarylibrary.TranslateWordListenner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import learnenglish.com.audiobook.grammar.R;
import learnenglish.com.audiobook.grammar.ultimate.helper.LessonDataSource;
import learnenglish.com.audiobook.grammar.ultimate.helper.TrungstormsixHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import tallevia.com.dailyenglishconversations.MCrypt;

public class TestByCatActivity extends AppCompatActivity implements TranslateWordListenner {

	TrungstormsixHelper helper;
	private Handler handler;
	protected ProgressDialog dialog;
	private MCrypt mcrypt;
	MyApp app;
	int sdk = 0;
	private DictionaryDialogGlobe dicDialog;
	LessonDataSource datasource;
	RelativeLayout rlStart;
	RelativeLayout rlCheck;
	RelativeLayout rlResult;
	String cat_id;
	private int position;
	/**
	 * These three arrays are indexed by question position, the same order as the rows in the
	 * txtrung container. correct_answer and user_answer hold an answer's index inside its row;
	 * explains tells whether that question has an explanation to reveal.
	 */
	private Integer[] correct_answer;
	private Boolean[] explains;
	private Integer[] user_answer;
	/**
	 * Sizes the arrays. After a parse it is replaced by the number of question elements actually
	 * read.
	 */
	private int number_questions = 15;
	/**
	 * Letter labels chosen by answer position, so the answer at index 0 shows "A. ".
	 */
	private String[] prefix_answer = { "A. ", "B. ", "C. ", "D. ", "E. ", "F. ", "G. ", "H. ", "J. " };
	/**
	 * Set once results are shown. test ignores taps while it is true, and testAgain clears it.
	 */
	private boolean checked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getSystemService(ACTIVITY_SERVICE);
		helper = new TrungstormsixHelper(this);
		super.onCreate(savedInstanceState);
		app = new MyApp();
		
		
		Intent intent = getIntent();
		cat_id = intent.getStringExtra("cat_id");
		// A missing or empty category falls back to "1". The value becomes part of the request URL
		// and of the stored score key.
		if (cat_id == null || cat_id.equals("")) {
			cat_id = "1";
		}
		// Page of the category. The request asks for an offset of position * 15, so page 2 starts
		// at question 30.
		position = intent.getIntExtra("position", 0);
		this.number_questions = 15;
		mcrypt = new MCrypt();
		// The arrays must exist before parsing fills them, since the handler may call
		// parserFromXML as soon as the download reports "done".
		correct_answer = new Integer[number_questions];
		explains = new Boolean[number_questions];
		user_answer = new Integer[number_questions];

		setContentView(R.layout.activity_test);
		
		try {
			getTestOnline();
		} catch (Exception e) {
			Log.v("err", "err " + e.toString());
		}

		rlStart = (RelativeLayout) findViewById(R.id.rlStart);
		rlCheck = (RelativeLayout) findViewById(R.id.rlCheck);
		rlResult = (RelativeLayout) findViewById(R.id.rlResult);
		rlStart.setVisibility(View.GONE);
		rlResult.setVisibility(View.GONE);
		rlCheck.setVisibility(View.VISIBLE);

		sdk = android.os.Build.VERSION.SDK_INT;
		// Any failure while hiding the framework action bar is swallowed, so the quiz still loads.
		try {
			if (sdk >= Build.VERSION_CODES.HONEYCOMB) {
				ActionBar actionBar = getActionBar();
				actionBar.setDisplayShowHomeEnabled(false);
				actionBar.setDisplayShowTitleEnabled(false);
				actionBar.hide();
			}
		} catch (Exception e) {
		}

			dicDialog = new DictionaryDialogGlobe(this);
		

		// The database is opened here because checkAnsers writes the result through updateTested.
		datasource = new LessonDataSource(this);
		datasource.createDatabase();
		datasource.open();
		
		TextView start = (TextView) findViewById(R.id.start);
		start.setText("Re-test");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Needs a connection, yet it rebuilds the quiz from the 2.xml file already on disk through
	 * parserFromXML rather than starting a new download.
	 */
	public void testAgain(View v) {
		if(!helper.isInternetConnected()){
			helper.toast("Please connect to internet for more test!");
			return;
		}
		LinearLayout rootlayout = (LinearLayout) findViewById(R.id.txtrung);
		// Old rows must go first, because addRowType inserts each row at its question index.
		rootlayout.removeAllViews();
		// Fresh arrays make every question count as unanswered again, so checkAnsers will refuse
		// to grade until all are chosen.
		this.correct_answer = new Integer[number_questions];
		this.explains = new Boolean[number_questions];
		this.user_answer = new Integer[number_questions];
		parserFromXML();
		rlStart.setVisibility(View.GONE);
		rlResult.setVisibility(View.GONE);
		rlCheck.setVisibility(View.VISIBLE);
		checked = false;
	}

	public void checkAnsers(View v) {
		LinearLayout parent = (LinearLayout) findViewById(R.id.txtrung);
		// First pass: at the first unanswered question it scrolls to that row, shows a toast and
		// stops, so nothing is marked or scored.
		for (int i = 0; i < number_questions; i++) {
			Integer data = user_answer[i];
			if (data == null) {
				try {
					View childAt = parent.getChildAt(i);
					ObjectAnimator anim = ObjectAnimator.ofInt((ScrollView) findViewById(R.id.scroll), "scrollY",
							new int[] { 0, childAt.getTop() });
					anim.setDuration(250).start();
				} catch (Exception e) {
				}
				helper.toast("Please answer all questions before check your result.");
				return;
			}
		}

		int correct = 0;
		// Second pass: child i of the container is question i, because addRowType inserted it at
		// index i.
		for (int i = 0; i < number_questions; i++) {
			View childAt = parent.getChildAt(i);

			LinearLayout answers = (LinearLayout) childAt.findViewById(R.id.answers);
			for (int j = 0, spaces = answers.getChildCount(); j < spaces; j++) {
				View element = answers.getChildAt(j);

				// Hooks each answer text to CustomSpanWordUtils with this activity as listener;
				// translateWord then hands a tapped word to the dictionary dialog.
				CustomSpanWordUtils.init((TextView) element.findViewById(R.id.answer), this);

			}

			if (this.correct_answer[i].intValue() == this.user_answer[i].intValue()) {

				childAt = parent.getChildAt(i);

				answers = (LinearLayout) childAt.findViewById(R.id.answers);
				// The child index equals the answer index, because addRowAnswer inserted each
				// answer at its own index.
				LinearLayout answer = (LinearLayout) answers.getChildAt(correct_answer[i]);
				ImageView imageView = (ImageView) answer.findViewById(R.id.img_result);
				imageView.setVisibility(View.VISIBLE);
				correct++;

			} else {
				// On a wrong answer the correct choice keeps its default mark, the chosen one gets
				// the answer_false image, and the report button appears.
				childAt = parent.getChildAt(i);
				answers = (LinearLayout) childAt.findViewById(R.id.answers);
				LinearLayout answer = (LinearLayout) answers.getChildAt(correct_answer[i]);
				ImageView imageView = (ImageView) answer.findViewById(R.id.img_result);
				imageView.setVisibility(View.VISIBLE);

				answer = (LinearLayout) answers.getChildAt(user_answer[i]);
				imageView = (ImageView) answer.findViewById(R.id.img_result);
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.answer_false));
				imageView.setVisibility(View.VISIBLE);

				RelativeLayout report_btn = (RelativeLayout) childAt.findViewById(R.id.report);
				report_btn.setVisibility(View.VISIBLE);

			}

			// explains[i] was set by addRowType only when a non-empty explanation was shown.
			if (explains[i]) {
				RelativeLayout rlExplain = (RelativeLayout) childAt.findViewById(R.id.wrapExplain);
				rlExplain.setVisibility(View.VISIBLE);
			}
		}

		// Average
		float average = ((float) correct / (float) this.number_questions) * 10;
		// The average is on a 0 to 10 scale: 12 correct of 15 gives 12 / 15 * 10 = 8, shown as
		// "8.00".
		TextView result_txt = (TextView) findViewById(R.id.result);

		NumberFormat formatter = NumberFormat.getNumberInstance();
		formatter.setMinimumFractionDigits(2);
		formatter.setMaximumFractionDigits(2);

		result_txt.setText(
				"Your Score Is: " + formatter.format(average) + " (" + Integer.toString(correct) + "/" + Integer.toString(this.number_questions)
				+ ")");

		result_txt.setVisibility(View.VISIBLE);
		rlStart.setVisibility(View.VISIBLE);
		rlStart.setVisibility(View.VISIBLE);
		rlResult.setVisibility(View.VISIBLE);
		rlCheck.setVisibility(View.GONE);
		checked = true;
		this.datasource.updateTested(correct, number_questions);

		Intent intent = new Intent(TestByCatActivity.this, ResultActivity.class);
		intent.putExtra("total", number_questions);
		intent.putExtra("correct", correct);
		intent.putExtra("title", "Your Score");
		intent.putExtra("cat_title", "");
		// Stores an integer percent. The division is integer division, so 7 of 15 gives 700 / 15 =
		// 46, not 46.67.
		helper.setIntPref("cat_test_" + cat_id + "_" + position, Math.round((correct * 100 / this.number_questions)));
		startActivity(intent);
		overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
		

		try {
		
			ScrollView scroll = (ScrollView) findViewById(R.id.scroll);
			scroll.fullScroll(ScrollView.FOCUS_UP);
		} catch (Exception e) {
		}

	
		 // A gap of -3 shrinks the random range, which makes the 3 to 4 window more likely after
		 // grading.
		 showInitialAd(-3);
		
	}

	
	/**
	 * Picks j in [0, adrate + gap), with the range never below 6. With the default rate of 10 and
	 * a gap of -3, j is drawn from 0..6, and the values 3 and 4 (2 of 7) set nextShowAd to 16
	 * seconds from now.
	 */
	private void showInitialAd(int gap){
		// Show Ad rate
		if (helper.isShowPopup()) { 
			int rand = helper.getIntPref("adrate", 10) + gap;
			rand = Math.max(rand, 6);
			Random random = new Random();
			int j = random.nextInt(rand);
			if (j > 2 && j<=4) {
				helper.setLongPref("nextShowAd", System.currentTimeMillis() + 16000);
			}
		}
	}
	
	/**
	 * Before Jelly Bean only setBackgroundDrawable exists, so the call is chosen from the sdk
	 * value saved in onCreate.
	 */
	@SuppressLint("NewApi")
	public void setBackground(TextView v, int r) {
		if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
			v.setBackgroundDrawable(getResources().getDrawable(r));
		} else {
			v.setBackgroundResource(r);
		}
	}

	/**
	 * v is one answer row and its parent is the question's answers container. All siblings are
	 * cleared first, so exactly one answer per question stays highlighted.
	 */
	@SuppressLint("NewApi")
	public void test(View v) {
		if (checked)
			return;
		int sdk = android.os.Build.VERSION.SDK_INT;
		ViewGroup vg = (ViewGroup) v.getParent();
		for (int i = 0, spaces = vg.getChildCount(); i < spaces; i++) {
			LinearLayout element = (LinearLayout) vg.getChildAt(i);
			element.setBackgroundColor(Color.TRANSPARENT);
		}
		Drawable drawable = helper.getBgResource(9);
		if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
			v.setBackgroundDrawable(drawable);
		} else {
			v.setBackground(drawable);
		}

	}

	/**
	 * Shows a progress dialog and starts Download for this category and page with target name
	 * "2.xml". The handler closes the dialog and parses only when the reply's RESPONSE is "done".
	 * The method always returns false.
	 */
	private boolean getTestOnline() {

		dialog = ProgressDialog.show(TestByCatActivity.this, "Connecting to server. . .",
				"Please wait for a moment! ");
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
				if ("done".equals(msg.getData().getString("RESPONSE")))
					parserFromXML();
			}
		};
		new Download(TestByCatActivity.this, "http://edu-server.example/apiv1/api/grammar/getTest/" + cat_id + "/" + position * 15,
				"2.xml", handler).execute();

		return false;
	}

	/**
	 * Uses the app's external files directory when external storage is mounted, otherwise internal
	 * storage. parserFromXML reads 2.xml from here.
	 */
	public File getFileDir() {
		File dirFile;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			dirFile = getExternalFilesDir(null);
			dirFile.mkdir();
		} else {
			dirFile = getFilesDir();
		}
		return dirFile;
	}

	/**
	 * Each Element child of the root is one question. Its first question, id, correct and
	 * explanation tags are read, and all of its answer and article tags are passed on to
	 * addRowType.
	 */
	public String parserFromXML() {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try {
				// External entity loading is turned off when the parser supports it. If it does
				// not, parsing goes on with the defaults.
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
				// parser does not support these features
			}
			DocumentBuilder db;
			String tag;

			tag = "2";
			db = dbf.newDocumentBuilder();
			// The fixed tag "2" matches the "2.xml" name given to Download in getTestOnline.
			FileInputStream in = new FileInputStream(getFileDir().toString() + "/" + tag + ".xml");
			Document dom;
			try {
				dom = db.parse(in);
			} finally {
				in.close();
			}
			Element docEle = dom.getDocumentElement();

			NodeList questions = docEle.getChildNodes();
			int currQuestion = 0;
			String q_id = "";
			for (int i = 0; i < questions.getLength(); ++i) {
				Node item = questions.item(i);

				// Whitespace text nodes between questions are skipped, so currQuestion counts only
				// question elements.
				if (item instanceof Element) {
					Element e = (Element) item;

					// read question record
					String question = e.getElementsByTagName("question").item(0).getTextContent();
					q_id = e.getElementsByTagName("id").item(0).getTextContent();
					NodeList correct_field = e.getElementsByTagName("correct");
					// The correct answer arrives encrypted. It is passed through mcrypt.decrypt
					// and trimmed before it is compared with each answer text.
					String correct = new String(mcrypt.decrypt(correct_field.item(0).getTextContent())).trim();

					NodeList explanation_field = e.getElementsByTagName("explanation");
					String explanation = explanation_field.item(0).getTextContent();
					// An empty value or the literal "null" means no explanation; addRowType then
					// hides both explanation views.
					if (explanation == null || explanation.equals("") || explanation.equals("null")) {
						explanation = null;
					} else {
						explanation = new String(mcrypt.decrypt(explanation)).trim();
					}

					NodeList answer_field = e.getElementsByTagName("answer");
					String[] answers = new String[answer_field.getLength()];
					for (int j = 0; j < answer_field.getLength(); ++j) {
						answers[j] = answer_field.item(j).getTextContent();
						// Matching uses exact string equality. If no answer matches,
						// correct_answer for this question stays null.
						if (correct.equals(answers[j]))
							this.correct_answer[currQuestion] = j;
					}
					NodeList articles = e.getElementsByTagName("article");
					addRowType(currQuestion, q_id, question, answers, explanation, articles);

					++currQuestion;
				}
			}
			// number_questions becomes the count actually parsed, which bounds the loops in
			// checkAnsers.
			this.number_questions = currQuestion;
			return "";
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException d) {
			return "";
		} catch (Exception e) {
			e.printStackTrace();
		}

		showInitialAd(1);

		return "";
	}

	@Override
	public void translateWord(String word) {
		dicDialog.translate(word);
	}

	/**
	 * Inflates one question row: a numbered question text, an optional explanation, links to
	 * related articles and the answer choices. The row is inserted at index no of the txtrung
	 * container.
	 */
	private void addRowType(int no, String q_id, String question, String[] answers, String explanation,
			NodeList articles) {

		LinearLayout rootlayout = (LinearLayout) findViewById(R.id.txtrung);
		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View question_row = vi.inflate(R.layout.question, rootlayout, false);
		TextView q_idView = (TextView) question_row.findViewById(R.id.q_id);
		q_idView.setText(q_id);

		TextView questionView = (TextView) question_row.findViewById(R.id.question);
		questionView.setText(Integer.toString(no + 1) + ". " + question);

		CustomSpanWordUtils.init(questionView, this);

		// Defaults to false so that checkAnsers reveals only explanations that were actually
		// filled in.
		this.explains[no] = false;
		if (explanation == null || explanation.equals("")) {
			TextView explainView = (TextView) question_row.findViewById(R.id.explain);
			explainView.setVisibility(View.GONE);
			TextView labelExplainView = (TextView) question_row.findViewById(R.id.labelExplain);
			labelExplainView.setVisibility(View.GONE);
		} else {
			TextView explainView = (TextView) question_row.findViewById(R.id.explain);
			explainView.setVisibility(View.VISIBLE);
			explainView.setText(Html.fromHtml(explanation));

			CustomSpanWordUtils.init(explainView, this);
			this.explains[no] = true;
		}

		LinearLayout articleContainer = (LinearLayout) question_row.findViewById(R.id.articles);
		int nArticles = articles.getLength();
		// With no related articles the label is hidden, and the loop below adds nothing.
		if (nArticles <= 0) {
			TextView labelArticle = (TextView) question_row.findViewById(R.id.labelArticle);
			labelArticle.setVisibility(View.GONE);
		}

		for (int i = 0; i < nArticles; ++i) {
			Element e = (Element) articles.item(i);
			final String articleId = e.getAttribute("id");
			final String articleName = e.getTextContent();

			// Attach article row
			View articleRow = vi.inflate(R.layout.row_article, rootlayout, false);
			TextView label = (TextView) articleRow.findViewById(R.id.label);
			label.setText(articleName);
			articleContainer.addView(articleRow);

			// Tapping an article opens DetaiActivity with the article's id attribute and its text
			// as title.
			articleRow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Context context = v.getContext();
					Intent intent;
					intent = new Intent(context, DetaiActivity.class);
					intent.putExtra("id", articleId);
					intent.putExtra("title", articleName);

					TestByCatActivity.this.startActivity(intent);
				}
			});
		}

		for (int k = 0; k < answers.length; ++k) {
			addRowAnswer(question_row, answers[k], k, no);
		}
		rootlayout.addView(question_row, no);
		RelativeLayout report_btn = (RelativeLayout) question_row.findViewById(R.id.report);
		report_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The report button is hidden until checkAnsers finds this question wrong. It then
				// opens the report prompt for this question's id.
				showPrompt(q_id);
			}
		});
	}

	/**
	 * index is the answer's position inside the question and identifier is the question's
	 * position. Both are captured so a tap records user_answer[identifier] = index.
	 */
	private void addRowAnswer(View question_row, String ans, final int index, final int identifier) {
		LinearLayout answers = (LinearLayout) question_row.findViewById(R.id.answers);
		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View answer = vi.inflate(R.layout.answer, answers, false);
		TextView answer_prefix = (TextView) answer.findViewById(R.id.answerid);
		answer_prefix.setText(prefix_answer[index]);

		TextView answer_text = (TextView) answer.findViewById(R.id.answer);
		answer_text.setText(ans);

		// Insertion at index keeps child order equal to answer order, which checkAnsers relies on
		// for marking.
		answers.addView(answer, index);

		answer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// test runs first and returns early when checked is set, but the recording line
				// below still runs after grading.
				test(v);
				user_answer[identifier] = index;

			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// show a confirmation dialog -- prompt
		if (this.number_questions > 1) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.really_quit_test)
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).setNegativeButton(R.string.no, null).show();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		super.finish();
		// Every exit through finish, including the confirmed back press, gets a chance to schedule
		// an ad with a gap of 4.
		showInitialAd(4);
	}

	/**
	 * Asks for free-text feedback and passes it to report with the question id. Cancel closes the
	 * dialog without sending anything.
	 */
	public void showPrompt(final String q_id) {
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.prompts, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setView(promptsView);
		final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);

		alertDialogBuilder.setCancelable(false).setPositiveButton("Report", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				report(q_id, userInput.getText().toString());
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
		try {
			// getButton returns the dialog's buttons only after show, so styling is done here, and
			// any failure is ignored.
			Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

			if (btnPositive != null) {
				btnPositive.setTextColor(getResources().getColor(android.R.color.white));
				if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
					btnPositive.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_orange));
					btnPositive.setTextColor(getResources().getColor(android.R.color.black));
				} else {
					btnPositive.setBackgroundResource(R.drawable.bg_orange);
				}
			}

			Button btnNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
			if (btnNegative != null) {
				btnNegative.setTextColor(getResources().getColor(android.R.color.white));
				if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
					btnNegative.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_primary));
				} else {
					btnNegative.setBackgroundResource(R.drawable.bg_primary);
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Sends the question id, the device's ANDROID_ID, type "report" and the user's text. The
	 * connection is checked before sending; without one only a toast is shown.
	 */
	public void report(final String q_id, final String report) {
		final DownloadWebpageTask downloader = new DownloadWebpageTask();
		if (downloader.isConnected(this)) {
            final String android_id = Settings.Secure.getString(getContentResolver(),
                     Settings.Secure.ANDROID_ID); 

			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					helper.toast(R.string.thanks_for_reporting);
				}
			};
			downloader.setHandle(handler);
			// The parameters are set and execute is called from a new thread. The handler set
			// above shows the thanks toast.
			new Thread() {
				@Override
				public void run() {
					try {
						ArrayList<String[]> data = new ArrayList<String[]>();
						data.add(new String[] { "q_id", q_id });
						data.add(new String[] { "device", android_id });
						data.add(new String[] { "type", "report" });
						data.add(new String[] { "report", report });
						downloader.setParams(data);
						if (downloader.isConnected(TestByCatActivity.this)) {
							downloader.execute("http://android.edu-server.example/english_grammar/android.php");
						} else {
							dialog.dismiss();
						}
					} catch (Exception e) {
					}
				}
			}.start();
		} else {
			helper.toast(R.string.please_connect_internet_for_this);
		}

	}
	

}
