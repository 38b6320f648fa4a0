/*
 * Collects one card set: every raw resource whose field name starts with the given prefix, such as
 * "dogs_", becomes a card image ID. Pexeso.shuffle reads these IDs through getCards.
 */
package cz.norvaria.animalpexeso;

import android.content.Context;

import cz.norvaria.pexesobase.gui.IDataset;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Dataset implements IDataset {
	private Context context;
	private String datasetPath;

	public Dataset(Context context, String datasetPath) {
		this.context = context;
		this.datasetPath = datasetPath;
	}
	
	/**
	 * Builds a new list on each call, so Pexeso.shuffle can trim it without affecting later calls.
	 */
	public List<Integer> getCards() {
		List<Integer> res = new ArrayList<Integer>();
		Field[] fields = R.raw.class.getFields();

		for (Field f : fields) {
			if (f.getName().startsWith(datasetPath)) {
				try {
					res.add(f.getInt(f));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
		
		return res;
	}

	@Override
	public String getdatasetPath() {
		return this.datasetPath;
	}

}
