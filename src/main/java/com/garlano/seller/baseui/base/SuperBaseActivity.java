/*
 * Abstract activity base whose only requirement is that subclasses implement initView.
 */
package com.garlano.seller.baseui.base;

import androidx.appcompat.app.AppCompatActivity;

public abstract class SuperBaseActivity extends AppCompatActivity {


    protected abstract void initView();
}
