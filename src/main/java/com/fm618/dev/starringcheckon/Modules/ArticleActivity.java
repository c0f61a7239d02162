/*
 * Only inflates the article layout; it reads no intent extras and sets up no data or listeners.
 */
package com.fm618.dev.starringcheckon.Modules;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fm618.dev.starringcheckon.R;

public class ArticleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
    }

}
