/*
 * Exercises CommandXml, which reads and edits an XML file through paths relative to a named root
 * element. Each test starts from a fresh temporary file holding site settings and two users. Tests
 * that check persistence call excute() and then open a new CommandXml on the same path. Elements
 * with attributes are matched by a PropertyData whose primary key is an attribute name and value.
 */
package com.talvono.rose.lang.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CommandXmlTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String url;

    private CommandXml xml;

    @Before
    public void copyFile() throws Exception {
        File file = tmp.newFile("app.xml");
        FileOutputStream out = new FileOutputStream(file);
        out.write(("<doc><root><site><name>rose</name></site>"
                + "<users><user id=\"1\" name=\"a\"/><user id=\"2\" name=\"b\"/></users></root></doc>").getBytes("UTF-8"));
        out.close();
        url = file.getPath();
        // "root" is the element under <doc> from which paths such as "/site/name" start.
        xml = new CommandXml(url, "root");
    }

    private static String attr(Node node, String name) {
        return ((Element) node).getAttribute(name);
    }

    /**
     * Returns a fresh PropertyData from getPro() with "id" as its primary key, used to pick a user
     * element by its id.
     */
    private PropertyData key(String id) {
        PropertyData pro = xml.getPro();
        pro.setKeyPrimary("id", id);
        return pro;
    }

    @Test
    public void readsAValueOrTheDefault() {
        assertEquals("rose", xml.get("/site/name", "x"));
        assertEquals("x", xml.get("/site/port", "x"));
        // A root name absent from the file gives null even when a default is passed. Only a
        // missing path under an existing root gives the default.
        assertNull(new CommandXml(url, "nosuch").get("/site/name", "x"));
    }

    @Test
    public void insertsAndUpdatesThenExcuteWritesTheFile() {
        xml.insertNode("/site/port", "8080");
        xml.updateNode("/site/name", "tulip");
        // Inserting "mail/host" under an existing node also creates the intermediate mail element.
        xml.insertNode(xml.getNode("/site"), "mail/host", "localhost");
        xml.excute();
        CommandXml again = new CommandXml(url, "root");
        assertEquals("8080", again.get("/site/port", ""));
        assertEquals("tulip", again.get("/site/name", ""));
        assertEquals("localhost", again.get("/site/mail/host", ""));
    }

    @Test
    public void findsUpdatesAndDeletesANodeByItsPrimaryKey() {
        assertEquals("b", attr(xml.getNodePro("/users/user", key("2")), "name"));
        PropertyData pro = key("2");
        // Attributes added beside the key are set on the matched element: name is replaced, role
        // is added, and user 1 is left unchanged.
        pro.add("name", "c");
        pro.add("role", "admin");
        xml.updateNodePro("/users/user", pro);
        Node user = xml.getNodePro("/users/user", key("2"));
        assertEquals("c", attr(user, "name"));
        assertEquals("admin", attr(user, "role"));
        assertEquals("a", attr(xml.getNodePro("/users/user", key("1")), "name"));
        xml.deleteNodePro("/users/user", key("2"));
        assertNull(xml.getNodePro("/users/user", key("2")));
        // After id 2 is deleted, one user is left.
        assertEquals(1, xml.getFindNodeList("/users/user").getLength());
        xml.deleteNode("/users");
        assertNull(xml.getNode("/users/user"));
    }

    @Test
    public void insertsANodeBeforeAnotherAndAtTheEnd() {
        Node users = xml.getNode("/users");
        PropertyData first = xml.getPro();
        first.add("id", "0");
        // The new user goes ahead of the first existing one, so with the append below the ids read
        // 0, 1, 2, 3.
        xml.insertNodeProBefore(users, "user", first, xml.getNode("/users/user"));
        PropertyData last = xml.getPro();
        last.add("id", "3");
        // insertNodePro returns the new element, and insertNodeText then gives it its text.
        xml.insertNodeText(xml.insertNodePro("/users/user", last), "three");
        xml.excute();
        NodeList list = new CommandXml(url, "root").getFindNodeList("/users/user");
        assertEquals(4, list.getLength());
        assertEquals("0", attr(list.item(0), "id"));
        assertEquals("1", attr(list.item(1), "id"));
        assertEquals("three", list.item(3).getTextContent());
    }
}
