/*
 * Shows long-term medicine records in a RecyclerView, with one row per record holding its name and
 * a nested vertical list of that record's details. The outer adapter inflates each row. Each
 * holder builds one nested content adapter, giving it eight translated labels read through the
 * outer adapter's context. On each bind the outer adapter writes the name and stores the record on
 * the holder. It then gives the nested adapter either that record or an empty record and asks it
 * to redraw. Errors during creation and binding are printed and otherwise ignored.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.LongTermMedicineDAO;

import java.util.List;

@SuppressWarnings("unused")
public class PrescriptionChronicDiseasesDrugRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {


	private String[] strings;

	/**
	 * The context must be set before any holder is created, because each holder's label array
	 * calls getContext() while it is being constructed.
	 */
	public PrescriptionChronicDiseasesDrugRecyclerViewAdapter(Context context, List<LongTermMedicineDAO> list) {
		super();
		setContext(context);
		setObjectList(list);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		super.onBindViewHolder(viewHolder, i);
		try {
			// A null or empty list binds nothing, so a row keeps whatever its views already
			// showed.
			if (getObjectList() != null && getObjectList().size() > 0) {
				// The bar_bottom background is applied only when the list holds two or more
				// records. With exactly one record, the layout's own background is left in place.
				if (getObjectList().size() > 1) {
					PrescriptionChronicDiseasesDrugHolder.getLayoutText((PrescriptionChronicDiseasesDrugHolder) viewHolder).setBackgroundResource(R.drawable.bar_bottom);
				}

				// A null or zero-length name is written as an empty string, so a recycled row
				// cannot keep the name of the record it showed before.
				if (((LongTermMedicineDAO) getObjectList().get(i)).getDsuChtName() != null && ((LongTermMedicineDAO) getObjectList().get(i)).getDsuChtName().length() > 0) {
					PrescriptionChronicDiseasesDrugHolder.getTextContent((PrescriptionChronicDiseasesDrugHolder) viewHolder).setText(((LongTermMedicineDAO) getObjectList().get(i)).getDsuChtName());
				} else {
					PrescriptionChronicDiseasesDrugHolder.getTextContent((PrescriptionChronicDiseasesDrugHolder) viewHolder).setText("");
				}

				PrescriptionChronicDiseasesDrugHolder.setNewObject((PrescriptionChronicDiseasesDrugHolder) viewHolder, new LongTermMedicineDAO());

				// After these two calls the holder holds the record at position i, and the LonLong
				// check below reads it back from the holder.
				PrescriptionChronicDiseasesDrugHolder.setNewObject((PrescriptionChronicDiseasesDrugHolder) viewHolder, (LongTermMedicineDAO) getObjectList().get(i));

				// The nested list gets the item when LonLong is non-empty; otherwise it gets an
				// empty object so no details from an earlier item remain.
				if (PrescriptionChronicDiseasesDrugHolder.getNewObject((PrescriptionChronicDiseasesDrugHolder) viewHolder).getLonLong() != null && PrescriptionChronicDiseasesDrugHolder.getNewObject((PrescriptionChronicDiseasesDrugHolder) viewHolder).getLonLong().length() > 0) {
					PrescriptionChronicDiseasesDrugHolder.getPrescriptionChronicDiseasesDrugContentAdapter((PrescriptionChronicDiseasesDrugHolder) viewHolder).setObjectList(PrescriptionChronicDiseasesDrugHolder.getNewObject((PrescriptionChronicDiseasesDrugHolder) viewHolder));
					PrescriptionChronicDiseasesDrugHolder.getPrescriptionChronicDiseasesDrugContentAdapter((PrescriptionChronicDiseasesDrugHolder) viewHolder).notifyDataSetChanged();
				} else {
					PrescriptionChronicDiseasesDrugHolder.getPrescriptionChronicDiseasesDrugContentAdapter((PrescriptionChronicDiseasesDrugHolder) viewHolder).setObjectList(new LongTermMedicineDAO());
					PrescriptionChronicDiseasesDrugHolder.getPrescriptionChronicDiseasesDrugContentAdapter((PrescriptionChronicDiseasesDrugHolder) viewHolder).notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			// Any exception, such as a failed cast or an index outside the list, is printed, and
			// the row stays partly bound.
			e.printStackTrace();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		super.onCreateViewHolder(viewGroup, i);
		PrescriptionChronicDiseasesDrugHolder viewHolder = null;
		try {
			// Passing false for attachToRoot lets the RecyclerView attach the row itself while the
			// parent's layout parameters still apply.
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_prescriptionchronicdiseasesdrug, viewGroup, false);
			viewHolder = new PrescriptionChronicDiseasesDrugHolder(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null if inflation or holder construction threw.
		return viewHolder;
	}

	/**
	 * @ClassName: PrescriptionChronicDiseasesDrugHolder
	 * @Description: 簡易寫法RecyclerView.ViewHolder
	 */
	public class PrescriptionChronicDiseasesDrugHolder extends CustomBaseRecyclerViewAdapter.ViewHolder {
		private RelativeLayout adapter_prescriptionchronicdiseasesdrug;
		private RelativeLayout layout_text;
		private TextView text_content;

		private RecyclerView recyclerView;

		/**
		 * Created once per holder and reused on every bind. Only its object list is replaced
		 * before each redraw.
		 */
		private PrescriptionChronicDiseasesDrugContentRecyclerViewAdapter prescriptionChronicDiseasesDrugContentAdapter;

		/**
		 * This initializer runs after super(itemView) and before the constructor body, so the
		 * labels already exist when the nested adapter is built. They are passed to it in this
		 * order.
		 */
		private String[] strings = new String[]{
				getContext().getString(R.string.drug_effect),
				getContext().getString(R.string.drug_appearance),
				getContext().getString(R.string.drug_each_time_2),
				getContext().getString(R.string.drug_medication_2),
				getContext().getString(R.string.drug_precautions),
				getContext().getString(R.string.drug_side_effects),
				getContext().getString(R.string.drug_scientific_name),
				getContext().getString(R.string.drug_product_name)
		};

		/**
		 * Null until the first bind. After that it is replaced on every bind with the record at
		 * the bound position.
		 */
		private LongTermMedicineDAO newObject;

		/**
		 * These static accessors take the holder as an argument, which gives the outer adapter
		 * access to the holder's private views and state.
		 */
		public static RelativeLayout getLayoutText(PrescriptionChronicDiseasesDrugHolder viewHolder) {
			return viewHolder.layout_text;
		}

		public static TextView getTextContent(PrescriptionChronicDiseasesDrugHolder viewHolder) {
			return viewHolder.text_content;
		}

		public static PrescriptionChronicDiseasesDrugContentRecyclerViewAdapter getPrescriptionChronicDiseasesDrugContentAdapter(PrescriptionChronicDiseasesDrugHolder viewHolder) {
			return viewHolder.prescriptionChronicDiseasesDrugContentAdapter;
		}

		public static LongTermMedicineDAO getNewObject(PrescriptionChronicDiseasesDrugHolder viewHolder) {
			return viewHolder.newObject;
		}

		public static void setNewObject(PrescriptionChronicDiseasesDrugHolder viewHolder, LongTermMedicineDAO object) {
			viewHolder.newObject = object;
		}

		private void initPrescriptionChronicDiseasesDrugContentRecyclerViewAdapter() {
			try {
				// newObject is still null at construction. The real record reaches the nested
				// adapter only through setObjectList during a bind.
				prescriptionChronicDiseasesDrugContentAdapter = new PrescriptionChronicDiseasesDrugContentRecyclerViewAdapter(getContext(), newObject, strings);
				// The nested list is vertical and not reversed.
				recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
				recyclerView.setAdapter(prescriptionChronicDiseasesDrugContentAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private PrescriptionChronicDiseasesDrugHolder(View itemView) {
			super(itemView);
			try {
				adapter_prescriptionchronicdiseasesdrug = itemView.findViewById(R.id.adapter_prescriptionchronicdiseasesdrug);
				layout_text = itemView.findViewById(R.id.layout_text);
				text_content = itemView.findViewById(R.id.text_content);
				recyclerView = itemView.findViewById(R.id.recyclerView);

				// This call must come after the view lookups, because it sets the layout manager
				// and adapter on recyclerView.
				initPrescriptionChronicDiseasesDrugContentRecyclerViewAdapter();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


	}
}
