/*
 * Compound view that inflates widget_show_info_by_dept into itself, holding a department name
 * TextView and a vertical RecyclerView. All three constructors inflate the same layout, then look
 * up the two child views, catching and printing any exception. Callers fill the list, the name and
 * the scroll position through the setters, which assume both child views were found.
 */
package com.zalvoza.showintelligenthealthapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;

public class ShowInfoByDeptWidget extends LinearLayout {
    private final String TAG = getClass().getSimpleName();
    /**
     * Fully qualified name of the runtime class, built as the package name plus "." plus the
     * simple name; a subclass would report its own name.
     */
    private final String PACKAGE_FULL_PATH = getClass().getPackage().getName() +"."+ TAG;
    private RecyclerView infoView;
    private TextView deptName;
    public ShowInfoByDeptWidget(Context context) {
        super(context);
        try {
            LayoutInflater linflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            linflater.inflate(R.layout.widget_show_info_by_dept, this);
            initView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initView(){
        try {
            // Both ids must exist in the inflated layout. If a lookup or cast fails, the exception
            // is printed and the fields may stay null.
            this.infoView = (RecyclerView) findViewById(R.id.viewInfo);
            this.deptName = (TextView) findViewById(R.id.txtDepartmentName);
            //set view
            this.infoView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requires infoView, which is set during construction; the adapter supplies the list items.
     */
    public void setAdapter(RecyclerView.Adapter adapter){
        this.infoView.setAdapter(adapter);
    }

    public void setDeptName(String name){
        this.deptName.setText(name);
    }

    /**
     * Jumps to the item at index without animating.
     */
    public void setScrollToPosition(int index){
        this.infoView.scrollToPosition(index);
    }

    /**
     * Constructor used when the view is inflated from XML; it follows the same inflation path as
     * the one-argument constructor.
     */
    public ShowInfoByDeptWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        try {
            LayoutInflater linflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            linflater.inflate(R.layout.widget_show_info_by_dept, this);
            initView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same inflation path, with a default style attribute passed to the superclass.
     */
    public ShowInfoByDeptWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            LayoutInflater linflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            linflater.inflate(R.layout.widget_show_info_by_dept, this);
            initView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
