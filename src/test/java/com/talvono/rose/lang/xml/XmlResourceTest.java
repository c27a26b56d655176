/*
 * Checks that XmlResource reads success and fail messages by key, giving "" for an unknown key. It
 * also checks that an XmlReader on a file that does not exist returns the default value.
 */
package com.talvono.rose.lang.xml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XmlResourceTest {
    @Test
    public void readsMessagesOfJavasrcTestXml() {
        assertEquals("用户信息修改成功", XmlResource.getSuccessMsg("updateUserInfor"));
        assertEquals("用户信息修改失败", XmlResource.getFailMsg("updateUserInfor"));
        assertEquals("", XmlResource.getFailMsg("nosuch"));
        assertEquals("d", new XmlReader("javasrc/nosuch.xml").get("simsServer/result", "d"));
    }
}
