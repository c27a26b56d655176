/*
 * Wraps an XmlHandle opened on a URL and root name, and exposes lookups, inserts, updates and
 * removals of nodes and node properties. Every method except getPro is synchronized on this
 * object, so calls from different threads reach the handle one at a time. All exceptions are
 * swallowed: the delete methods and excute return nothing, and the other methods return null on
 * failure. Changes are made through the handle, and excute flushes it and then reopens it from the
 * same URL and root name.
 */
package com.talvono.rose.lang.xml;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;


public class CommandXml {
	/**
	 * url and rootName are kept so that excute can build a new handle from them.
	 */
	String			url;
	String			rootName;
	
	/**
	 * Stays null if creating the XmlHandle in the constructor throws. Every later call then fails
	 * inside its try block and either does nothing or returns null.
	 */
	protected XmlHandle xmlHandle = null;
	
	public CommandXml(String url, String rootName) {
		try {
			this.url = url;
			this.rootName = rootName;
			xmlHandle = new XmlHandle(url, rootName);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Variant that passes a starting node fd to the handle. Failures are silently ignored, so a
	 * caller cannot tell whether anything was removed.
	 */
	public synchronized void deleteNode(Node fd, String key) {
		try {
			xmlHandle.removeNode(fd, key);
		} catch (Exception e) {
		}
	}
	
	public synchronized void deleteNode(String key) {
		try {
			xmlHandle.removeNode(key);
		} catch (Exception e) {
		}
	}
	
	public synchronized void deleteNodePro(Node fd, String key, PropertyData pro) {
		try {
			xmlHandle.removeNodePro(fd, key, pro);
		} catch (Exception e) {
		}
	}
	
	public synchronized void deleteNodePro(String key, PropertyData pro) {
		try {
			xmlHandle.removeNodePro(key, pro);
		} catch (Exception e) {
		}
	}
	
	public synchronized void excute() {
		try {
			// If flush throws, the reload on the next line is skipped and the existing handle
			// stays in use.
			xmlHandle.flush();
			// Replaces the handle so that later calls work on a new one built from the same url
			// and rootName.
			xmlHandle = new XmlHandle(url, rootName);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns null, not def, when the lookup throws.
	 */
	public synchronized String get(String node, String def) {
		String result = null;
		try {
			result = xmlHandle.get(node, def);
		} catch (Exception e) {
			return null;
		}
		return result;
	}
	
	public synchronized NodeList getFindNodeList(String key) {
		NodeList nodes = null;
		try {
			nodes = xmlHandle.getFindNodeList(key);
		} catch (Exception e) {
			return null;
		}
		return nodes;
	}
	
	public synchronized Node getNode(String key) {
		Node node = null;
		try {
			node = xmlHandle.findNode(key);
		} catch (Exception e) {
			return null;
		}
		return node;
	}
	
	public synchronized Node getNode(Node fd, String key) {
		Node node = null;
		try {
			node = xmlHandle.findNode(fd, key);
		} catch (Exception e) {
			return null;
		}
		return node;
	}
	
	public synchronized Node getNodePro(Node fd, String key, PropertyData pro) {
		Node node = null;
		try {
			node = xmlHandle.getFindNodeProperty(fd, key, pro);
		} catch (Exception e) {
			return null;
		}
		return node;
	}
	
	public synchronized Node getNodePro(String key, PropertyData pro) {
		Node node = null;
		try {
			node = xmlHandle.getFindNodeProperty(key, pro);
		} catch (Exception e) {
			return null;
		}
		return node;
	}
	
	/**
	 * Not synchronized because it touches no shared state. It returns a new, empty PropertyData to
	 * pass to the ...Pro methods.
	 */
	public PropertyData getPro() {
		return new PropertyData();
	}
	
	public synchronized Node getSuperNode(Node fd) {
		Node node = null;
		try {
			// A null fd raises NullPointerException here, which is caught and turned into a null
			// result.
			node = fd.getParentNode();
		} catch (Exception e) {
			return null;
		}
		return node;
	}
	
	public synchronized Node insertNode(Node fd, String key, String value) {
		Node node = null;
		try {
			node = xmlHandle.put(fd, key, value);
		} catch (Exception e) {
			return null;
		}
		return node;
	}
	
	/**
	 * Makes the same put call as updateNode(String, String), so the two behave identically.
	 */
	public synchronized Node insertNode(String key, String value) {
		Node node = null;
		try {
			node = xmlHandle.put(key, value);
		} catch (Exception e) {
			return null;
		}
		return node;
	}
	
	
	public synchronized Node insertNodePro(Node fd, String key, PropertyData pro) {
		Node node = null;
		try {
			node = xmlHandle.putPro(fd, key, pro);
		} catch (Exception e) {
			return null;
		}
		return node;
	}
	
	public synchronized Node insertNodePro(String key, PropertyData pro) {
		Node node = null;
		try {
			node = xmlHandle.putPro(key, pro);
		} catch (Exception e) {
			return null;
		}
		return node;
	}
	
	/**
	 * beforeNode is passed through to putProBefore unchanged. Any failure gives null.
	 */
	public synchronized Node insertNodeProBefore(Node fd, String key, PropertyData pro, Node beforeNode) {
		Node node = null;
		try {
			node = xmlHandle.putProBefore(fd, key, pro, beforeNode);
		} catch (Exception e) {
			return null;
		}
		return node;
	}
	
	public synchronized Node insertNodeText(Node node, String text) {
		Node newnode = null;
		try {
			newnode = xmlHandle.putText(node, text);
		} catch (Exception e) {
			return null;
		}
		return newnode;
	}
	
	/**
	 * Makes the same put call as insertNode(Node, String, String).
	 */
	public synchronized Node updateNode(Node fd, String key, String value) {
		Node node = null;
		try {
			node = xmlHandle.put(fd, key, value);
		} catch (Exception e) {
			return null;
		}
		return node;
	}
	
	public synchronized Node updateNode(String key, String value) {
		Node node = null;
		try {
			node = xmlHandle.put(key, value);
		} catch (Exception e) {
			return null;
		}
		return node;
	}
	
	public synchronized Node updateNodePro(Node fd, String key, PropertyData pro) {
		Node node = null;
		try {
			node = xmlHandle.updateNodeProperty(fd, key, pro);
		} catch (Exception e) {
			return null;
		}
		return node;
	}
	
	public synchronized Node updateNodePro(String key, PropertyData pro) {
		Node node = null;
		try {
			node = xmlHandle.updateNodeProperty(key, pro);
		} catch (Exception e) {
			return null;
		}
		return node;
	}
	
	public synchronized Node updeThisNodePro(Node fd, PropertyData pro) {
		Node node = null;
		try {
			node = xmlHandle.updateThisNodeProperty(fd, pro);
		} catch (Exception e) {
			return null;
		}
		return node;
	}
}
