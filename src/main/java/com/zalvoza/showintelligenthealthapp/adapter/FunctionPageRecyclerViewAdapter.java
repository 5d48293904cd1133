/*
 * Fills a list of function-page entries, each an icon and a title, from enum constants in
 * EFunctionItem. The functionType string given to the constructor decides which enum family the
 * object list holds, and each bind casts the list to that family before reading its image and
 * name. One layout serves every row, so there is a single view type.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.widget.FontFitTextView;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.enumPackage.EFunctionItem;

import java.util.List;

public class FunctionPageRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {
    /**
     * This must equal one of the four fragment names matched in onBindViewHolder. Null, or any
     * other value, leaves every row unbound.
     */
    private String functionType = null;

    public FunctionPageRecyclerViewAdapter(Context context, List<Object> objectList, String functionType) {
        setContext(context);
        setObjectList(objectList);
        this.functionType = functionType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        try {
            // A null functionType binds nothing. A null list throws here, and the catch below
            // prints the exception.
            if (functionType != null && getObjectList().size() > 0) {
                // Maps the fragment name to a case index, or -1 when nothing matches. For example,
                // "HealthCareFunctionFragment" gives 2, so the row reads EHealthCareFunction
                // values.
                int type = -1;
                switch (functionType) {
                    case "MedicalFunctionFragment":
                        type = 0;
                        break;
                    case "HospitalInfoFunctionFragment":
                        type = 1;
                        break;
                    case "HealthCareFunctionFragment":
                        type = 2;
                        break;
                    case "PersonnelFunctionFragment":
                        type = 3;
                        break;
                }
                // The raw-List casts are unchecked, so each element must really be of the enum
                // that matches the type. Otherwise the cast Java inserts where get's result is
                // used throws ClassCastException; the catch prints it and the row keeps its old
                // content.
                switch (type) {
                    case 0:
                        List<EFunctionItem.EMedicalFunction> eMedicalFunction_objects = (List) getObjectList();
                        ((FunctionPageHolder) holder).imageView.setImageResource(eMedicalFunction_objects.get(position).getImage());
                        ((FunctionPageHolder) holder).title.setText(eMedicalFunction_objects.get(position).getName());
                        break;
                    case 1:
                        List<EFunctionItem.EHospitalInfoFunction> eHospitalInfoFunction_objects = (List) getObjectList();
                        ((FunctionPageHolder) holder).imageView.setImageResource(eHospitalInfoFunction_objects.get(position).getImage());
                        ((FunctionPageHolder) holder).title.setText(eHospitalInfoFunction_objects.get(position).getName());
                        break;
                    case 2:
                        List<EFunctionItem.EHealthCareFunction> eHealthCareFunction_objects = (List) getObjectList();
                        ((FunctionPageHolder) holder).imageView.setImageResource(eHealthCareFunction_objects.get(position).getImage());
                        ((FunctionPageHolder) holder).title.setText(eHealthCareFunction_objects.get(position).getName());
                        break;
                    case 3:
                        List<EFunctionItem.EPersonnelFunction> ePersonnelFunction_objects = (List) getObjectList();
                        ((FunctionPageHolder) holder).imageView.setImageResource(ePersonnelFunction_objects.get(position).getImage());
                        ((FunctionPageHolder) holder).title.setText(ePersonnelFunction_objects.get(position).getName());
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every position uses the same layout. If inflation or holder construction throws, the
     * exception is printed and null is returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        try {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_functionpage, parent, false);
            return new FunctionPageHolder(itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up the icon and title views once per holder, so each bind only sets their values.
     */
    public class FunctionPageHolder extends ViewHolder {
        private RelativeLayout adapter_functionpage;
        private ImageView imageView;
        private FontFitTextView title;

        private FunctionPageHolder(View itemView) {
            super(itemView);
            try {
                adapter_functionpage = (RelativeLayout) itemView.findViewById(R.id.adapter_functionpage);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
                title = (FontFitTextView) itemView.findViewById(R.id.title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
