/*
 * Reads a text asset into named groups of values. A line starting with '#' starts a new group
 * named by the rest of that line, and every other non-blank line, trimmed, joins the current
 * group. Lines that come before any header form a group with an empty name.
 */
package lottery.engine.utils.parser;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.PreFilteredValues;

public class PreFilteredParser {

	private BufferedReader reader;
	private String valueSourceFileName;
	private Context context;

	public PreFilteredParser(Context context, String name) {
		this.context = context;
		valueSourceFileName = name;
	}

	public List<PreFilteredValues> parse() {

		ArrayList<String> valueList = new ArrayList<String>();
		List<PreFilteredValues> preFilteredValueList = new ArrayList<PreFilteredValues>();

		String name = "";
		try {
			InputStream is = context.getAssets().open(valueSourceFileName);
			reader = new BufferedReader(new InputStreamReader(is));

			String line = "";
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0)
					continue;
				// A line starting with '#' opens a new named group of values
				if (line.startsWith("#")) {
					// Adds the previous group only if it has a name or values. A file that opens
					// with a header therefore gets no empty unnamed group first.
					if (name.length() > 0 || !valueList.isEmpty())
						preFilteredValueList.add(new PreFilteredValues(name,
								valueList));
					name = line.substring(1, line.length()).trim();
					valueList = new ArrayList<String>();
				} else
					valueList.add(line);
			}
			// Closes out the last group, which is added even when empty. A file with no lines
			// still yields one group with an empty name and no values.
			preFilteredValueList.add(new PreFilteredValues(name, valueList));
		} catch (FileNotFoundException e) {
			System.err.println("File " + valueSourceFileName + " not found");
		} catch (IOException e) {
			System.err.println("Error reading file " + valueSourceFileName);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return preFilteredValueList;
	}

}
