/*
 * Fills an inflated meaning row from Gson JSON. The main meaning's "text" goes into one TextView,
 * or the whole main-meaning wrapper is hidden when it is absent. Each sub-meaning's "text" is
 * rendered as HTML in a new TextView added to the subMeanings container, then passed with the
 * dialog object to CustomSpanWordUtils.init. The subm list remembers texts this view has already
 * added, so repeats are skipped.
 */
package com.welvotor.dictionarylibrary.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvotor.dictionarylibrary.CustomSpanWordUtils;
import com.welvotor.dictionarylibrary.DictionaryDialogGlobe;
import com.welvotor.dictionarylibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Both constructors inflate row_meaning into this view, so the findViewById lookups in setPhrase
 * find this row's own children.
 */
public class RowMeaning extends LinearLayout {
    Context mContext;

    public RowMeaning(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.row_meaning, this, true);
    }

    public RowMeaning(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.row_meaning, this, true);
    }

    /**
     * Sub-meaning texts already added by this view. It is a field, so it keeps growing across
     * setPhrase calls, and a text added in an earlier call is skipped in a later one.
     */
    List<String> subm = new ArrayList<>();

    /**
     * When non-null, mainMeaning needs a "text" member and subMeanings must be a JSON array of
     * objects that each have "text", or the Gson getters throw.
     */
    public void setPhrase(JsonObject mainMeaning, JsonElement subMeanings, DictionaryDialogGlobe dialogGlobe) {

        if (mainMeaning != null){
            TextView mainMeaningTV = (TextView) findViewById(R.id.mainMeaning);
            mainMeaningTV.setText(mainMeaning.get("text").getAsString());
        }else {
            findViewById(R.id.mainMeaningwrapper).setVisibility(GONE);
        }

        LinearLayout ll = (LinearLayout) findViewById(R.id.subMeanings);
        if (subMeanings != null){

            JsonArray subMeaningArray = subMeanings.getAsJsonArray();
            // Counts only sub-meanings actually added; skipped entries and duplicates do not count
            // toward the limit.
            int z =0;
            for (int i = 0; i < subMeaningArray.size(); i++) {
                if (subMeaningArray.get(i) == null) {
                    continue;
                }
                JsonObject sub =  subMeaningArray.get(i).getAsJsonObject();
                // Add subMeanings to linearLayout
                TextView dynamicTextView = new TextView(getContext());
                dynamicTextView.setBackgroundResource(R.drawable.border_bottom);

                // The duplicate check compares raw strings before HTML conversion, so two texts
                // that differ only in markup are both shown.
                if(subm != null && subm.contains(sub.get("text").getAsString())){
                    continue;
                }
                subm.add(sub.get("text").getAsString());

                dynamicTextView.setText(Html.fromHtml(sub.get("text").getAsString()));
                ll.addView(dynamicTextView);
                CustomSpanWordUtils.init(dynamicTextView, dialogGlobe);
                z++;
                // z is incremented before the test, so the loop stops when z reaches 4. At most
                // four sub-meanings are added: an array of six distinct texts shows only the first
                // four.
                if(z>3){
                    break;
                }
            }
        }
    }
}
