package com.renrolia.tokyodrift;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Texts of the current language from the UTF-8 key=value table /lang_LANGUAGE.txt; a text the
 * table lacks, or any text in "en", stays as given.
 */
public final class Localization
{
	public static String language = "en";
	private static String tableLanguage;
	private static Hashtable table = new Hashtable();

	public static String translate(String text, boolean flag)
	{
		// The table is reloaded only when the language has changed since the last lookup.
		if (!language.equals(tableLanguage))
		{
			tableLanguage = language;
			table = load(new StringBuffer("/lang_").append(language).append(".txt").toString());
		}
		String translated = (String) table.get(text);
		return translated == null ? text : translated;
	}

	private static Hashtable load(String name)
	{
		Hashtable entries = new Hashtable();
		InputStream in = Localization.class.getResourceAsStream(name);
		// A missing file gives an empty table, so every text stays as given.
		if (in == null)
		{
			return entries;
		}
		try
		{
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			StringBuffer line = new StringBuffer();
			int c;
			do
			{
				c = reader.read();
				// The last line needs no newline, because -1 ends it too.
				if (c == '\n' || c == -1)
				{
					String entry = line.toString().trim();
					int equals = entry.indexOf('=');
					// Lines with no '=', or that start with one, are skipped; the first '=' splits
					// the key from the value.
					if (equals > 0)
					{
						entries.put(entry.substring(0, equals), entry.substring(equals + 1));
					}
					line.setLength(0);
				}
				else
				{
					line.append((char) c);
				}
			}
			while (c != -1);
			reader.close();
		}
		catch (IOException e)
		{
			// the entries read so far stay
		}
		return entries;
	}
}
