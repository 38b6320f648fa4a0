/*
 * Supplies card image resource IDs and the name prefix selecting them.
 */
package cz.norvaria.pexesobase.gui;

import java.util.List;

public interface IDataset {
	
	public List<Integer> getCards();
	
	public String getdatasetPath();

}
