package com.talvono.rose.lang.xml;

/**
 * Read-only XML resource: a key names the path from the document element, as in
 * "simsServer/result/fail/x". A file that cannot be read leaves every key at its default.
 */
public class XmlReader {
	private XmlHandle handle;

	public XmlReader(String path) {
		try {
			handle = new XmlHandle(path, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String get(String key, String def) {
		try {
			return handle == null ? def : handle.get(key, def);
		} catch (Exception e) {
			return def;
		}
	}
}
