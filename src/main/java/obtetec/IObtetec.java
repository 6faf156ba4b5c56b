/*
 * Declares the engine's calls: compute a line table, check a collision file, list its partners.
 */
package obtetec;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The engine's API.
 */
public interface IObtetec {

	ArrayList<ObtetecOutputModel> executeObtetec(ObtetecInputModel model);

	boolean validateCollisionFile(File file);

	List<PartnerModel> getCollisionsPartners(String radat, String moleFile);
}
