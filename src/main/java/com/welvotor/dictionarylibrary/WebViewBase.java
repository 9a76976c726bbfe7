/*
 * Extends WebView so that a tap, as opposed to a drag, selects the word under the finger and
 * reports it to Java. loadDataWithBaseURL injects a script into the page, onTouchEvent tells taps
 * from scrolls, and performClick calls the script's selectWordAt with the tap position converted
 * to page coordinates. The script returns the word, or an error message, through the listener
 * registered with putTextSelectionListener, which it reaches as window.TextSelection; with no
 * listener, taps select nothing.
 */
package com.welvotor.dictionarylibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewBase extends WebView
{
	/**
	 * Set by a move past scrollConstant and cleared on each ACTION_DOWN; decides whether ACTION_UP
	 * counts as a click.
	 */
	private boolean isScroll;
	float xClicPos, yClickPos;
	private TextSelectionListener textSelectionListener;

	private float screenDensity = 1;
	/**
	 * 20 dp in pixels, e.g. 60 px at density 3; moves within this distance of the touch-down point
	 * still count as a tap.
	 */
	private final float scrollConstant = 20.f * getResources().getDisplayMetrics().density;

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		switch( event.getAction() )
		{
			// kiểm tra hướng scroll tươang thích
			case MotionEvent.ACTION_MOVE:
				float xMovePos = event.getX(), yMovePos = event.getY();
				// When the horizontal travel exceeds the vertical by more than 20 pixels, the
				// parent is told not to intercept, so horizontal gestures stay with this view.
				if( Math.abs( xMovePos - xClicPos ) > Math.abs( yMovePos - yClickPos ) + 20 )
				{
					requestDisallowInterceptTouchEvent( true );
				}

				if( Math.abs( event.getX() - xClicPos ) > scrollConstant || Math.abs( event.getY() - yClickPos ) > scrollConstant )
				{
					isScroll = true;
				}
				break;
			// kiểm tra có phải nhả tay sau khi scroll hay không.
			case MotionEvent.ACTION_UP:
				if( !isScroll )
				{ //Nếu không phải scroll thì gọi hàm onClick
					// A release without scrolling runs the word selection before the normal touch
					// handling.
					performClick();
					return super.onTouchEvent( event );
				}
				break;
			case MotionEvent.ACTION_DOWN:
				xClicPos = event.getX();
				yClickPos = event.getY();
				isScroll = false;
				break;
		}
		return super.onTouchEvent( event );
	}

	@Override
	public boolean performClick()
	{
		setClickSelection();
		return super.performClick();
	}

	/**
	 * @param x
	 *            :
	 *            Toạ độ x theo pixel
	 * @return : Trả về toạ độ quy đổi theo mật độ màn hình (dp)
	 */
	private float posToPx( float x )
	{
		Display display = ( (WindowManager)this.getContext().getSystemService( Context.WINDOW_SERVICE ) ).getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics( displayMetrics );
		// Dividing by densityDpi/160 turns pixels into dp.
		return x / ( (float)displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT );
	}

	public WebViewBase( Context context )
	{
		super( context );
		init();
	}

	public WebViewBase( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		init();
	}

	public WebViewBase( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
		init();
	}

	@SuppressLint( "AddJavascriptInterface" )
	protected void init()
	{
		screenDensity = this.getContext().getResources().getDisplayMetrics().density;
		WebSettings webSettings =  this.getSettings();
		webSettings.setJavaScriptEnabled( true );
		webSettings.setJavaScriptCanOpenWindowsAutomatically( true );
		this.setLongClickable( false );
		// Long clicks are disabled, leaving taps as the path to word selection.
		this.setOnLongClickListener( new Web1( this ) );
	}

	public void putTextSelectionListener( TextSelectionListener listener )
	{
		textSelectionListener = listener;
		// The object becomes window.TextSelection in the page; the injected script calls its
		// jsSelectWord with the chosen word and jsError with any script error message.
		addJavascriptInterface( textSelectionListener, "TextSelection" );
	}

	/**
	 * Gọi hàm select của js
	 */
	private void setClickSelection()
	{
		if( textSelectionListener != null )
		{
			// Both operands go through posToPx, so the scale cancels and each coordinate equals
			// pixels divided by screenDensity, e.g. a tap at x = 300 px with density 2 sends 150,
			// the page's CSS pixel position.
			this.loadUrl( "javascript:android.selection.selectWordAt(" + ( posToPx( xClicPos ) / posToPx( screenDensity ) ) + "," + ( posToPx( yClickPos ) / posToPx( screenDensity ) ) + ")" );
		}
	}

	@Override
	public void loadDataWithBaseURL( String baseUrl, String data, String mimeType, String encoding, String historyUrl )
	{
		// Matches only a literal lowercase "<head>" with no attributes; other pages load
		// unchanged, so selectWordAt is never defined in them.
		int headPos = data.indexOf( "<head>" );
		if( headPos >= 0 )
		{
			// 6 is the length of "<head>", so the script lands just inside the head element.
			headPos += 6;
			// The script widens the caret range at the point to a whole word, follows links,
			// ignores audio, input, select and option elements and blank words, then highlights
			// the word for 500 ms and passes it to jsSelectWord.
			data = data.substring( 0, headPos ) + "<script>var android={};android.selection={},android.selection.clearSelected=function(){window.getSelection().removeAllRanges()},android.selection.timeoutCallBack=0,android.selection.selectWordAt=function(e,o){try{window.clearTimeout(android.selection.timeoutCallBack);var n=window.getSelection();n.removeAllRanges();var t=document.caretRangeFromPoint(e,o),i=document.elementFromPoint(e,o),l='',a=i.nodeName;if('A'==a)l=i.href,window.location.href=l;else if('AUDIO'==a || 'INPUT' == a || 'SELECT' == a|| 'OPTION' == a)return;if(null!=t){t.expand('word');var d=t.toString();if(0==d.trim().length)return;window.TextSelection.jsSelectWord(d),n.addRange(t),android.selection.timeoutCallBack=window.setTimeout(android.selection.clearSelected,500)}}catch(e){console.log(e.message),window.TextSelection.jsError(e.message)}};</script>" + data.substring( headPos, data.length() );
		}
		super.loadDataWithBaseURL( baseUrl, data, mimeType, encoding, historyUrl );
	}

}
