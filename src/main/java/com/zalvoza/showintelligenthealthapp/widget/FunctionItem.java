/*
 * A generic tile view that shows an icon and an optional name, and carries an arbitrary payload of
 * type T for its owner to read back with getFunction. Three constructors inflate
 * widget_function_item and bind both views. The (Context, String) constructor inflates
 * widget_function_item_notext and binds only the image. Inflation failures are caught and printed,
 * leaving the view fields unset.
 */
package com.zalvoza.showintelligenthealthapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zalvoza.baseKit.widget.FontFitTextView;
import com.zalvoza.showintelligenthealthapp.R;

public class FunctionItem<T> extends LinearLayout {
	private final String TAG = this.getClass().getSimpleName();
	private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

	private ImageView functionImage;
	private FontFitTextView functionName;

	/**
	 * Opaque payload the view never reads itself. It stays null until setFunction is called.
	 */
	private T eFunctionItem;

	public T getFunction() {
		return eFunctionItem;
	}

	public void setFunction(T function) {
		this.eFunctionItem = function;
	}

	public void setFunctionIcon(int resId) {
		functionImage.setImageResource(resId);
	}

	/**
	 * Requires a constructor that bound txtFunctionName. After the (Context, String) constructor
	 * functionName stays null, so only setFunctionIcon applies there.
	 */
	public void setFunctionName(String name) {
		functionName.setText(name);
	}
	public void setFunctionName(int resId) {
		functionName.setText(resId);
	}

	public FunctionItem(Context context) {
		super(context);
		try {
			((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widget_function_item, this);
			functionImage = findViewById(R.id.imgFunction);
			functionName = findViewById(R.id.txtFunctionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The String argument is never read; choosing this overload is what selects the text-less
	 * layout.
	 */
	public FunctionItem(Context context, String str) {
		super(context);
		try {
			((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widget_function_item_notext, this);
			functionImage = findViewById(R.id.imgFunction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public FunctionItem(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		try {
			((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widget_function_item, this);
			functionImage = findViewById(R.id.imgFunction);
			functionName = findViewById(R.id.txtFunctionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public FunctionItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		try {
			((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widget_function_item, this);
			functionImage = findViewById(R.id.imgFunction);
			functionName = findViewById(R.id.txtFunctionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
