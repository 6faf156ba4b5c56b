/*
 * Manages molecule templates stored as files named "template<Name>.tec" in the enabled-template
 * directory: listing, reading, writing, importing, exporting and deleting them. Each file starts
 * with a line "@<Name>", followed by tab-separated rows of tag, data source, collision and eight
 * numeric parameters. createTemplate writes this format, and getMoleculeFromTemplateFile reads it
 * back, resolving each tag to a molecule name through the database connection. The pseudo-template
 * "All Species" has no file and is built instead from every molecule in the database.
 */
package cydevan.template;

import cydevan.common.Molecule;
import cydevan.common.MoleculeDescription;
import cydevan.common.OBTETECMolecules;
import cydevan.common.Software;
import cydevan.database.AccessDataBase;
import cydevan.database.DataBaseConnection;
import cydevan.database.SimpleMoleculeDescriptionDB;
import cydevan.gui.util.FileUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class SqlTemplateManager {

	private static final Logger logger = Logger
			.getLogger(SqlTemplateManager.class);

	/**
	 * Created on the first getInstance call and then returned to every later caller.
	 */
	private static SqlTemplateManager templateManager;

	public static SqlTemplateManager getInstance() {
		if (templateManager == null)
			templateManager = new SqlTemplateManager();
		return templateManager;
	}

	/**
	 * Get list of the templates name
	 * 
	 * @return A list of templates name
	 */
	public ArrayList<String> getTemplatesName() {
		// The result lists "All Species" first, then names beginning with "Full", then the rest,
		// each group in the order File.list returns them.
		ArrayList<String> templatesName = new ArrayList<String>();

		// list() returns null when the directory is missing or unreadable, and then only "All
		// Species" is returned.
		String[] files = (new File(Software.getTemplateEnablePath())).list();

		templatesName.add("All Species");
		ArrayList<String> templateNames = new ArrayList<String>();
		if (files != null) {
			for (int i = 0; i < files.length; i++)
				if (files[i].startsWith("template") && files[i].endsWith(".tec")) {
					boolean is_full = false;
					// For example, "templateFullSurvey.tec" becomes "FullSurvey". Only the leading
					// "template" is removed, but every ".tec" is removed.
					String templateName = files[i].replaceFirst("template", "");
					templateName = templateName.replace(".tec", "");

					if (templateName.startsWith("Full"))
						is_full = true;
					if (is_full)
						templatesName.add(templateName);
					else
						templateNames.add(templateName);
				}
		}
		templatesName.addAll(templateNames);
		return templatesName;
	}

	/**
	 * 
	 * @param templateName
	 *            The template name
	 * @return A list of molecule of the templates
	 */
	public ArrayList<MoleculeDescription> getTemplateMolecules(
			final String templateName) {

		// "All Species" is matched exactly and is never read from disk.
		if (templateName.equals("All Species")) {
			ArrayList<MoleculeDescription> molecules = getAllMolecules();
			for (MoleculeDescription md : molecules) {
				String coll;
				// Collision is recomputed from name and tag: OBTETECMolecules supplies a default
				// for molecules it recognises, otherwise Molecule.NO_COLLISION is used.
				if (OBTETECMolecules.isOBTETECMolecules(md.getName(), Integer.toString(md.getTag()))) {
					coll = OBTETECMolecules.getCollisionParDefault(md.getName());
				} else {
					coll = Molecule.NO_COLLISION;
				}
				md.setCollision(coll);
			}
			return molecules;
		} else {
			// A name with no file yields an empty list, because the FileNotFoundException is
			// caught in getMoleculeFromTemplateFile.
			File file = new File(Software.getTemplateEnablePath()
					+ File.separator + "template" + templateName + ".tec");
			return getMoleculeFromTemplateFile(file);
		}
	}

	/**
	 * Reads a template file into descriptions with compute turned off, returning an empty list if
	 * the first line does not start with "@". The "Coll" column t[2] is never read; collision is
	 * derived again from the database name and tag, so a value edited in the file does not survive
	 * loading.
	 */
	public ArrayList<MoleculeDescription> getMoleculeFromTemplateFile(File file) {

		BufferedReader reader = null;
		ArrayList<MoleculeDescription> molecules = new ArrayList<MoleculeDescription>();
		try {
			reader = new BufferedReader(new FileReader(file));
			String line = reader.readLine();
			boolean firstTestTech = (line != null && line.startsWith("@"));
			if (!firstTestTech) {
				logger.info("File " + file.toString() + " invalide");
				return new ArrayList<MoleculeDescription>();
			}

			while ((line = reader.readLine()) != null) {
				// Blank rows and rows of fewer than 11 fields are skipped. A non-numeric tag or
				// value throws NumberFormatException, which ends reading. Rows read before it are
				// still returned.
				String[] t = line.split("\\t");
				// Lines starting with "//" are comments, and this includes the column header that
				// createTemplate writes.
				if (line.startsWith("//") || t.length < 11)
					continue;

				int tag = Integer.parseInt(t[0]);
				// Rows whose tag the database does not know are dropped without notice, so a
				// template can shrink when it is loaded against another database.
				String mymoldb = AccessDataBase.getDataBaseConnection().getMolName(
						tag);
				if (mymoldb.equals(DataBaseConnection.NOT_IN_DATABASE))
					continue;

				MoleculeDescription md = new MoleculeDescription();
				md.setTag(tag);
				md.setName(mymoldb);
				md.setDataSource(t[1]);
				String coll;
				if (OBTETECMolecules.isOBTETECMolecules(mymoldb, String.valueOf(tag))) {
					coll = OBTETECMolecules.getCollisionParDefault(mymoldb);
				} else {
					coll = Molecule.NO_COLLISION;
				}
				md.setCollision(coll);
				// Columns 3 to 10 map in order to density, abundance, beta, Tex, TKin, velocity
				// dispersion (Fwhm), source size and V0, matching the header that createTemplate
				// writes.
				md.setDensity(new Double(t[3]));
				md.setRelativeAbundance(new Double(t[4]));
				md.setBeta(new Double(t[5]));
				md.setTemperature(new Double(t[6]));
				md.setTKin(new Double(t[7]));
				md.setVelocityDispersion(new Double(t[8]));
				md.setSourceSize(new Double(t[9]));
				md.setVexp(new Double(t[10]));
				md.setCompute(false);

				molecules.add(md);
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		// Also reached after any caught exception, returning the rows collected before it; a
		// missing file gives an empty list.
		return molecules;
	}

	/**
	 * Builds one description per database molecule, filling in only tag, name, mass and, when
	 * present, data source; the model parameters keep the defaults of MoleculeDescription.
	 */
	private ArrayList<MoleculeDescription> getAllMolecules() {

		ArrayList<MoleculeDescription> allMol = new ArrayList<MoleculeDescription>();
		List<SimpleMoleculeDescriptionDB> smd = AccessDataBase.getDataBaseConnection()
				.getAllMoleculeDescriptionDB();

		for (SimpleMoleculeDescriptionDB s : smd) {
			MoleculeDescription md = new MoleculeDescription();
			md.setTag(s.getTag());
			md.setName(s.getName());
			md.setMolecularMass(s.getMolecularMass());
			if (s.getSource() != null)
				md.setDataSource(s.getSource());
			allMol.add(md);
		}

		return allMol;
	}

	/**
	 * Export a template into a file
	 * 
	 * @param templateName
	 *            Source template
	 * @param file
	 *            Destination file
	 * @throws IOException
	 *             If the copy fails
	 */
	public void exportTemplate(final String templateName, final File file)
			throws IOException {

		// Uses the same file naming as getTemplateMolecules; any IOException from the copy reaches
		// the caller.
		File exported = new File(Software.getTemplateEnablePath()
				+ File.separator + "template" + templateName + ".tec");
		FileUtils.copy(exported, file);
	}

	public boolean isTemplateExist(final String templateName) {
		// Compares against the listed names, so it is true for "All Species" even though no file
		// backs that name.
		return getTemplatesName().contains(templateName);
	}

	/**
	 * Create a template to add to the template list
	 * 
	 * @param templateName
	 *            Name of the new template
	 * @param molecules
	 *            List of the template parameters
	 * @return true if the file was written
	 */
	public boolean createTemplate(final String templateName,
			final List<MoleculeDescription> molecules) {
		// An existing template of this name is overwritten, since FileWriter truncates the file.
		File createdFile = new File(Software.getTemplateEnablePath()
				+ File.separator + "template" + templateName + ".tec");

		BufferedWriter writer = null;
		boolean written = false;

		try {
			writer = new BufferedWriter(new FileWriter(createdFile));
			writer.write("@" + templateName + "\n");
			// The header row starts with "//", so the reader skips it.
			writer.write("//" + "Tag" + "\t" + "DB" + "\t" + "Coll" + "\t"
					+ "C-Dens" + "\t" + "Abun" + "\t" + "beta" + "\t" + "Tex"
					+ "\t" + "TKin" + "\t" + "Fwhm" + "\t" + "Size" + "\t"
					+ "V0" + "\n");
			for (int i = 0; i < molecules.size(); i++) {
				MoleculeDescription md = molecules.get(i);

				String name = md.getName();
				String coll;
				// Collision is derived the same way as on reading rather than taken from md, so
				// writing and reading agree.
				if (OBTETECMolecules.isOBTETECMolecules(name, Integer.toString(md.getTag()))) {
					coll = OBTETECMolecules.getCollisionParDefault(name);
				} else {
					coll = Molecule.NO_COLLISION;
				}

				// Each row holds the 11 tab-separated fields that the reader requires as a
				// minimum.
				writer.write(md.getTag() + "\t" + md.getDataSource() + "\t"
						+ coll + "\t" + md.getDensity() + "\t"
						+ md.getRelativeAbundance() + "\t" + md.getBeta()
						+ "\t" + md.getTemperature() + "\t" + md.getTKin()
						+ "\t" + md.getVelocityDispersion() + "\t"
						+ md.getSourceSize() + "\t" + md.getVexp() + "\n");
				writer.flush();
			}
			logger.info("Export template " + templateName + " to file "
					+ createdFile.getAbsolutePath());
			// Set only after every row is written, so an IOException part way through returns
			// false and can leave a partial file.
			written = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null)
				try {
					writer.close();
				} catch (IOException e) {
				}
		}
		logger.info("Create template " + templateName);
		return written;
	}

	/**
	 * Import a template
	 * 
	 * @param file
	 *            The template file
	 * @return The template name
	 * @throws IOException
	 *             If the file can't be read or copied
	 */
	public String importTemplate(File file) throws IOException {

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String line = reader.readLine();
			boolean firstTestTech = (line != null && line.startsWith("@"));
			if (firstTestTech) {
				// The text after "@" becomes the file name: a first line of "@Cold" copies the
				// file to templateCold.tec and replaces any template of that name.
				String template = line.substring(1);

				File templateDir = new File(Software.getTemplateEnablePath()
						+ File.separator).getCanonicalFile();
				File destination = new File(Software.getTemplateEnablePath()
						+ File.separator + "template" + template + ".tec");
				// Accepts only a destination whose canonical parent is the template directory. For
				// example, "@sub/a" resolves into a subdirectory "templatesub" and is refused with
				// null.
				if (!templateDir.equals(destination.getCanonicalFile()
						.getParentFile())) {
					logger.info("File " + file.toString() + " invalide");
					return null;
				}

				// The file is copied unchanged, so its rows are checked only when the template is
				// later loaded.
				FileUtils.copy(file, destination);
				return template;
			} else {
				// A file without the "@" header is rejected with null; read and copy failures
				// still propagate as IOException.
				logger.info("File " + file.toString() + " invalide");
				return null;
			}

		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Delete a template
	 * 
	 * @param templateName
	 *            The template to delete
	 * @return true if the template file was deleted
	 */
	public boolean deleteTemplate(final String templateName) {
		File delete = new File(Software.getTemplateEnablePath()
				+ File.separator + "template" + templateName + ".tec");
		// Returns false when the file is missing or cannot be removed; "All Species" normally has
		// no file to delete.
		return delete.delete();
	}
}
