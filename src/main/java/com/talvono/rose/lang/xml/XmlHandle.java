package com.talvono.rose.lang.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML文件操作类. Paths such as "/WebServer/action/sign" start at the element named rootName: the
 * document element or, failing that, the first element of that name inside it, so one file can
 * serve loaders that open it under different names. A null rootName starts at the document.
 * Changes stay in memory until flush writes the document back to url.
 */
public class XmlHandle {
	private String url;
	private Document doc;
	private Node root;
	private XPath xpath = XPathFactory.newInstance().newXPath();

	public XmlHandle(String url, String rootName) throws Exception {
		this.url = url;
		doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(url));
		root = rootName == null ? doc : doc.getElementsByTagName(rootName).item(0);
		if (root == null)
			throw new Exception("no element " + rootName + " in " + url);
	}

	/** The text of the node at path, or def when there is none. */
	public String get(String path, String def) throws Exception {
		Node node = findNode(path);
		return node == null ? def : node.getTextContent().trim();
	}

	public Node findNode(String path) throws Exception {
		return findNode(root, path);
	}

	public Node findNode(Node node, String path) throws Exception {
		return (Node) xpath.evaluate(expr(path), node, XPathConstants.NODE);
	}

	/** Every node that path names, in document order. */
	public NodeList getFindNodeList(String path) throws Exception {
		return getFindNodeList(root, path);
	}

	private NodeList getFindNodeList(Node node, String path) throws Exception {
		return (NodeList) xpath.evaluate(expr(path), node, XPathConstants.NODESET);
	}

	public Node getFindNodeProperty(String path, PropertyData pro) throws Exception {
		return getFindNodeProperty(root, path, pro);
	}

	/** The first node at path whose primary key attribute holds the primary key value. */
	public Node getFindNodeProperty(Node node, String path, PropertyData pro) throws Exception {
		NodeList nodes = getFindNodeList(node, path);
		for (int i = 0; i < nodes.getLength(); i++) {
			Element e = (Element) nodes.item(i);
			if (pro.getKeyPri() == null || pro.getKeyValue().equals(e.getAttribute(pro.getKeyPri())))
				return e;
		}
		return null;
	}

	public Node put(String path, String value) throws Exception {
		return put(root, path, value);
	}

	/** Sets the text of the node at path, making the nodes of the path that are missing. */
	public Node put(Node node, String path, String value) throws Exception {
		Node n = make(node, path);
		n.setTextContent(value);
		return n;
	}

	public Node putPro(String path, PropertyData pro) throws Exception {
		return putPro(root, path, pro);
	}

	/** Appends a new node at path carrying the attributes of pro. */
	public Node putPro(Node node, String path, PropertyData pro) throws Exception {
		return putProBefore(node, path, pro, null);
	}

	public Node putProBefore(Node node, String path, PropertyData pro, Node before) throws Exception {
		int i = path.lastIndexOf('/');
		Node parent = make(node, path.substring(0, i + 1));
		Element e = doc.createElement(path.substring(i + 1));
		updateThisNodeProperty(e, pro);
		return parent.insertBefore(e, before);
	}

	public Node putText(Node node, String text) {
		return node.appendChild(doc.createTextNode(text));
	}

	public Node updateNodeProperty(String path, PropertyData pro) throws Exception {
		return updateNodeProperty(root, path, pro);
	}

	/** Sets the attributes of pro on the node that its primary key picks at path. */
	public Node updateNodeProperty(Node node, String path, PropertyData pro) throws Exception {
		Node n = getFindNodeProperty(node, path, pro);
		return n == null ? null : updateThisNodeProperty(n, pro);
	}

	public Node updateThisNodeProperty(Node node, PropertyData pro) {
		for (Iterator it = pro.getKeyIt(); it.hasNext();) {
			String key = (String) it.next();
			((Element) node).setAttribute(key, pro.get(key));
		}
		return node;
	}

	public void removeNode(String path) throws Exception {
		removeNode(root, path);
	}

	public void removeNode(Node node, String path) throws Exception {
		remove(findNode(node, path));
	}

	public void removeNodePro(String path, PropertyData pro) throws Exception {
		removeNodePro(root, path, pro);
	}

	public void removeNodePro(Node node, String path, PropertyData pro) throws Exception {
		remove(getFindNodeProperty(node, path, pro));
	}

	/** Writes the document back to its file. */
	public void flush() throws Exception {
		OutputStream out = new FileOutputStream(url);
		try {
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc),
					new StreamResult(out));
		} finally {
			out.close();
		}
	}

	private static void remove(Node n) {
		if (n != null)
			n.getParentNode().removeChild(n);
	}

	private static String expr(String path) {
		String p = path.startsWith("/") ? path.substring(1) : path;
		return p.length() == 0 ? "." : p;
	}

	private Node make(Node node, String path) throws Exception {
		String[] names = path.split("/");
		for (int i = 0; i < names.length; i++) {
			if (names[i].length() == 0)
				continue;
			Node child = findNode(node, names[i]);
			node = child != null ? child : node.appendChild(doc.createElement(names[i]));
		}
		return node;
	}
}
