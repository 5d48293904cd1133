/*
 * Builds a department picker: it inflates a header with an icon and a name, then fills a
 * three-column GridLayout with one DepartmentButton per department in list order. A non-empty list
 * shorter than three is padded with invisible placeholder buttons. A click maps the button's
 * position in the grid back to the same index in departmentList and posts a NextFragmentEvent with
 * that department's code and name under the tag "NextPage". All work happens in the constructor,
 * so the list must be passed in ready.
 */
package com.zalvoza.showintelligenthealthapp.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;

import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetDeptListDAO;
import com.zalvoza.showintelligenthealthapp.event.NextFragmentEvent;

import java.util.List;

import org.simple.eventbus.EventBus;

public class DepartmentWidget extends LinearLayout {
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

    /**
     * Drives the grid's column count, the row count and the placeholder count.
     */
    private final int gridColumnCount = 3;

    private Context context;
    private ImageView departmentIcon;
    private TextView departmentName;
    private GridLayout gridLayout;

    private List<GetDeptListDAO> departmentList;
    /**
     * Number of invisible placeholders to add. It is set only by calculateEmptyBtnCount.
     */
    private int emptyButtonCount;

    public DepartmentWidget(Context context, List<GetDeptListDAO> list,@Nullable AttributeSet attrs) {
        super(context, attrs);
        try {
            this.context = context;
            ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widget_department, this);
            departmentIcon = findViewById(R.id.ic_department_type);
            departmentName = findViewById(R.id.txt_department_name);
            gridLayout = findViewById(R.id.layout_department_list);
            departmentList = list;
            getDepartmentItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only when the list holds 1 or 2 items, so the remainder equals the size. For example,
     * 1 department leaves 2 placeholders and 2 departments leave 1. A list that is a multiple of
     * three would give 3, but that case never reaches this call.
     */
    private void calculateEmptyBtnCount() {
        try {
            int remainder = departmentList.size() % gridColumnCount;
            emptyButtonCount = gridColumnCount - remainder;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DepartmentButton generateDeptButton(String deptName) {
        try {
            DepartmentButton temp = new DepartmentButton(context, null);
            temp.setText(deptName);
            temp.setOnClickListener(onMultiClickListener);
            // Width, height, margins and text sizes come from dimension resources, so every button
            // shares the same fixed cell size.
            temp.setWidth((int) getResources().getDimension(R.dimen._80sdp));
            temp.setHeight((int) getResources().getDimension(R.dimen._53sdp));
            // Names longer than 8 characters drop to the smaller text size. For example, a
            // 9-character name uses _14ssp and an 8-character name uses _17ssp.
            temp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (deptName.length() > 8) ? getResources().getDimension(R.dimen._14ssp) : getResources().getDimension(R.dimen._17ssp));
            temp.setTypeface(temp.getTypeface(), Typeface.BOLD);
            temp.setTextColor(getResources().getColor(R.color.B00004C));
            // Names of 6 to 8 characters get 5sdp side padding; shorter or longer names get 2sdp.
            // Top and bottom padding is always 1sdp.
            temp.setPadding((int)((deptName.length()>=6) && (deptName.length()<=8) ? getResources().getDimension(R.dimen._5sdp):getResources().getDimension(R.dimen._2sdp)), (int) getResources().getDimension(R.dimen._1sdp), (int)((deptName.length()>=6) && (deptName.length()<=8) ? getResources().getDimension(R.dimen._5sdp):getResources().getDimension(R.dimen._2sdp)), (int) getResources().getDimension(R.dimen._1sdp));

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // UNDEFINED positions let the grid place children in add order, row by row. Weight 1
            // spreads the spare space evenly across the cells.
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            params.setMargins((int) getResources().getDimension(R.dimen._3sdp), (int) getResources().getDimension(R.dimen._3sdp), (int) getResources().getDimension(R.dimen._3sdp), (int) getResources().getDimension(R.dimen._3sdp));

            temp.setLayoutParams(params);

            return temp;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Buttons are added in the same order as departmentList; the click handler depends on this. A
     * null list leaves the grid empty: getRowCount catches its failure and returns 1, and the
     * loop's exception is caught here.
     */
    private void getDepartmentItem() {
        try {
            if (gridLayout != null) {
                gridLayout.setColumnCount(gridColumnCount);
                gridLayout.setRowCount(getRowCount());

                for (int i = 0; i < departmentList.size(); i++) {
                    DepartmentButton temp = generateDeptButton(departmentList.get(i).getDEP_DNAM());
                    if(temp != null)
                        gridLayout.addView(temp);
                }

                // Placeholders fill out the single row to three cells. They keep their layout
                // space because they are INVISIBLE, not GONE.
                if (departmentList.size()>0 && departmentList.size() < gridColumnCount) {
                    calculateEmptyBtnCount();
                    for (int i = 0; i < emptyButtonCount; i++) {
                        DepartmentButton temp = generateDeptButton("empty");
                        if(temp != null){
                            temp.setVisibility(View.INVISIBLE);
                            gridLayout.addView(temp);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds up for more than three items. For example, 7 items gives 7 / 3 = 2 plus 1 for the
     * remainder, so 3 rows, while 6 items gives exactly 2. Three or fewer items, including zero,
     * give 1.
     */
    private int getRowCount() {
        try {
            if (departmentList.size() > gridColumnCount) {
                if(departmentList.size()%gridColumnCount > 0)
                    return (1 + (departmentList.size() / gridColumnCount));
                else
                    return (departmentList.size() / gridColumnCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    public void setDepartmentIcon(int resId) {
        departmentIcon.setImageResource(resId);
    }

    public void setDepartmentName(String name) {
        departmentName.setText(name);
    }

    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            try {
                ViewGroup parent = (ViewGroup) v.getParent();

                String deptCode = "";
                String deptName = "";

                // The child index doubles as the list index. This holds only while each department
                // produced a button in list order with no other children before it. If no child
                // matches, the event carries empty strings.
                for(int i = 0; i < parent.getChildCount(); i++){
                    if(v.equals(parent.getChildAt(i))){
                        deptCode = departmentList.get(i).getDEP_DEPT();
                        deptName = departmentList.get(i).getDEP_DNAM();
                        break;
                    }
                }

                // The "NextPage" tag limits delivery to subscribers registered for that tag.
                EventBus.getDefault().post(new NextFragmentEvent(deptCode, deptName), "NextPage");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
