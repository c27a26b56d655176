/*
 * Static text and byte helpers: HTML, XML and SQL quote escaping, charset re-decoding, quote-aware
 * searching in strings and byte arrays, hex parsing and writing, splitting separator-delimited
 * lists, and running an external command. The two-argument replace does the work for the escaping
 * helpers. strSplit normalises a list before strToList, strToSet and strToStrAdd split it.
 */
package com.talvono.rose.lang;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeSet;

public class StringTools {

	public static String SelectString(String str, int langth) {

		return str;
	}
	
	/**
	 * Copies the whole content of one file into another. The source is read into a buffer sized to
	 * its length, then the destination is deleted if present and rewritten from that buffer. Any
	 * failure is only printed.
	 */
	public void cfgToFile() {
		try {
			File orgFile = new File("");
			int orgFileLen = Integer.parseInt(orgFile.length() + "");
			FileInputStream fin = new FileInputStream(orgFile);
			byte[] buf = new byte[orgFileLen];
			fin.read(buf, 0, buf.length);
			File destFile = new File("");
			if (destFile.exists())
				destFile.delete();
			FileOutputStream fout = new FileOutputStream(destFile, true);
			fout.write(buf, 0, buf.length);
			fin.close();
			fout.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 将字符串按GBK编码取字节后以ISO8859_1重新解码
	 * 
	 * @param str
	 *            要转换的字符串
	 * @return 转换后的字符串
	 */
	public static String convertToGBK(String str) {
		String sRetVal = "";
		if (str == null) {
			sRetVal = "";
		} else {
			try {
				// The input is trimmed first. Each GBK byte becomes one char, so a Chinese
				// character becomes two chars.
				sRetVal = new String(str.trim().getBytes("GBK"), "ISO8859_1");
			} catch (UnsupportedEncodingException ex) {
				sRetVal = "";
			}
		}
		return sRetVal;
	}

	/**
	 * 替换转义字符（用在需要在防止html混乱的地方） <br>
	 * 主要使用的转义字符有 <br>
	 * &lt;,&gt;,&quot;,&amp; <br>
	 * 分别代替的符号是 <br>
	 * <,>,",& <br>
	 * 
	 * @param original
	 *            欲替换的字符串
	 * @return 替换后的字符串
	 */
	public static String convertToHtml(String original) {
		// & must come first. Otherwise the & in entities added later would be escaped again, and <
		// would end up as &amp;lt;.
		String character[][] = { { "&", "&amp;" }, { "\"", "&quot;" },
				{ ">", "&gt;" }, { "<", "&lt;" } };
		return replace(original, character);
	}

	/**
	 * sql字符串转换 将单引号替换为两个单引号
	 * 
	 * @param oringinal
	 * @return
	 */
	public static String convertToSql(String oringinal) {
		// Each single quote becomes two, so it's becomes it''s.
		String character[][] = { { "'", "''" } };
		return replace(oringinal, character);
	}

	/**
	 * 字符串转义 防止出现中文乱码的地方<br>
	 * 字符串中没有大于255的字符时，按iso8859-1取字节后以默认编码重新解码
	 * 
	 * @param str
	 * @return
	 */
	public static String correctEncoding(String str) {
		if (str == null) {
			return null;
		} else {
			for (int i = 0; i < str.length(); i++) {
				if (str.charAt(i) > 255) {
					return str;
				}
			}
			try {
				// Every char is at most 255 here, so ISO-8859-1 maps each one to one byte
				// losslessly. Those bytes are then decoded with the platform default charset, so
				// the result depends on the JVM's setting.
				return new String(str.getBytes("iso8859-1"));
			} catch (Exception ex) {
				return str;
			}
		}
	}
	
	public static boolean equals(byte[] data1, int offset1, byte[] data2,
			int offset2, int length) {
		// There are no bounds checks, so offsets plus length beyond either array throw
		// ArrayIndexOutOfBoundsException; a zero length returns true.
		for (int i = 0; i < length; i++) {
			if (data1[offset1 + i] != data2[offset2 + i]) {
				return false;
			}
		}
		return true;
	}
	public static String exec(String command) {
		byte[] buf = new byte[512];
		InputStream is = null;
		InputStream es = null;
		OutputStream os = null;
		try {
			// Any exception, including failure to start the command, yields "" rather than null.
			// Only standard output is returned.
			Process p = Runtime.getRuntime().exec(command);
			// The fixed half-second wait happens before any output is read; reading then continues
			// until the process closes its standard output.
			Thread.sleep(500);
			is = p.getInputStream();
			os = p.getOutputStream();
			es = p.getErrorStream();
			final InputStream err = es;
			// The error output is drained on its own thread, so a command that writes much to it
			// never blocks before closing its standard output.
			new Thread() {
				public void run() {
					byte[] errBuf = new byte[512];
					try {
						while (err.read(errBuf) != -1);
					} catch (Exception ex) {
					}
				}
			}.start();
			StringBuffer sb = new StringBuffer();
			int i = is.read(buf);
			while (i != -1) {
				// Each chunk read is decoded with the platform default charset.
				sb.append(new String(buf, 0, i));
				i = is.read(buf);
			}
			return sb.toString();
		} catch (Exception ex) {
			return "";
		} finally {
			// Each stream is closed in its own try, so one failing close does not stop the others.
			try {
				if (is != null)
					is.close();
			} catch (Exception ex) {
			}
			try {
				if (os != null)
					os.close();
			} catch (Exception ex) {
			}
			try {
				if (es != null)
					es.close();
			} catch (Exception ex) {
			}
		}
	}
	/**
	 * 将字符串的第一个字符为小写.
	 * 
	 * @param str
	 *            要转换的字符串
	 * @return 如果字符串为 null 则返回null。
	 */
	public static String firstToLower(String str) {
		// Empty strings return unchanged, since substring(0, 1) would throw on them.
		if (str == null || str.length() == 0) {
			return str;
		}
		return str.substring(0, 1).toLowerCase() + str.substring(1);
	}

	/**
	 * 将字符串的第一个字符为大写.
	 * 
	 * @param str
	 *            要转换的字符串
	 * @return 如果字符串为 null 则返回null。
	 */
	public static String firstToUpper(String str) {
		if (str == null || str.length() == 0) {
			return str;
		}
		return str.substring(0, 1).toUpperCase() + str.substring(1);
	}

	public static String getBasePath(){
		return "/";
	}
	
	public static String getData(Object ob) {
		// A Date is formatted as yyyy-MM-dd HH:mm:ss, null gives "", and any other object gives
		// its toString.
		SimpleDateFormat df_normal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str;
		if (ob == null)
			return "";
		if (ob instanceof Date) {
			str = df_normal.format((Date) ob);
			return str;
		}
		return ob.toString();
	}

	
	/**
	 * 获取异常的StackTrace（需要在Log中记录exception时候使用 ）
	 * 
	 * @param t
	 *            异常
	 * @return 返回异常的stackTrace信息
	 */
	public static String getStackTrace(Throwable t) {
		if (t == null) {
			return null;
		}
		StringWriter sw = new StringWriter(256);
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
	
	/**
	 * 自动断点串转换方法
	 * 
	 * @param str
	 * @param tr
	 * @return
	 */
	public static String getStringTr(String str, int tr) {
		if (str == null)
			return str;
		// A width below 1 is raised to 1, so each pass of the loop moves the break position
		// forward.
		if (tr < 1)
			tr = 1;
		if (str.length() <= tr)
			return str;
		// Each inserted "\n\r" adds two chars, so break i sits at (tr + 2) * i - 2. For tr 3 and
		// "abcdefgh" the breaks fall at 3 and then 8, giving "abc\n\rdef\n\rgh"; the loop stops
		// when the next position, 13, passes the length, 12.
		for (int i = 1, l = tr; str.length() > l; ++i, l = (tr + 2) * i - 2) {
			str = str.substring(0, l) + "\n\r" + str.substring(l);
		}
		return str;
	}
	
	public static String getSubString(String str, int sub) {
		if (str == null)
			return str;
		// As in getStringTr, a length below 1 is treated as 1, and a string no longer than sub
		// comes back whole.
		if (sub < 1)
			sub = 1;
		if (str.length() <= sub)
			return str;
		return str.substring(0, sub);
	}

	public static ResourceBundle getUrlsBundle(){
		return null;
	}


	public static int indexOf(byte[] src, int offset, int length, byte b) {
		if (src == null) {
			return -1;
		}
		// Both the range end (offset + length) and the offset must lie inside src, otherwise the
		// result is -1; so an empty range at the very end of the array also returns -1.
		if (src.length < offset + length)
			return -1;
		if (offset > src.length - 1 || offset < 0)
			return -1;
		for (int i = offset; i < offset + length; i++) {
			if (src[i] == b) {
				return i;
			}
		}
		return -1;
	}

	public static int indexOf(byte[] src, byte b) {
		// Searches the whole array; a null src throws here, because src.length is read first.
		return indexOf(src, 0, src.length, b);
	}

	/**
	 * 在引号之外寻找sub
	 * 
	 * @param src
	 *            原字符串
	 * @param offset
	 *            开始查找的位置
	 * @param sub
	 *            要查找的字符串
	 * @param ignoreCase
	 *            是否忽略大小写
	 * @return 如果找到返回开始的位置，找不到返回-1
	 */
	public static int indexOfBesideQuote(String src, int offset, String sub,
			boolean ignoreCase) {
		if (src == null) {
			return -1;
		}
		int srcLength = src.length();
		int subLength = sub.length();
		if (offset >= srcLength || offset < 0)
			return -1;
		boolean beside = true;
		// beside is true outside double quotes. A quote toggles it unless a backslash comes right
		// before it, and a quote at offset always toggles whatever precedes it. Quote chars are
		// never matched, so src a"b"b with sub b gives 4.
		for (int i = offset; i < srcLength; i++) {
			char cur = src.charAt(i);
			if (cur == '"' && (i == offset || src.charAt(i - 1) != '\\')) {
				beside = !beside;
			} else if (beside) {
				// regionMatches compares sub at i, ignoring case when ignoreCase is set, and fails
				// when fewer than subLength chars remain.
				if (src.regionMatches(ignoreCase, i, sub, 0, subLength)) {
					return i;
				}
			}
		}
		return -1;
	}

	public static int indexOfBesideQuote(String src, int offset, char c) {
		if (src == null) {
			return -1;
		}
		int srcLength = src.length();
		if (offset >= srcLength || offset < 0)
			return -1;
		boolean beside = true;
		for (int i = offset; i < srcLength; i++) {
			char cur = src.charAt(i);
			if (cur == '"' && (i == offset || src.charAt(i - 1) != '\\')) {
				beside = !beside;
			} else if (cur == c && beside) {
				return i;
			}
		}
		return -1;
	}

	public static int indexOfBesideQuote(byte[] src, int offset, int length,
			byte b) {
		if (src == null) {
			return -1;
		}
		if (src.length < offset + length)
			return -1;
		if (offset > src.length - 1 || offset < 0)
			return -1;
		boolean beside = true;
		// Uses the same quote rules as the String versions, over bytes offset to offset + length -
		// 1, after the range checks that indexOf uses.
		for (int i = offset; i < offset + length; i++) {
			byte cur = src[i];
			if (cur == '"'
					&& (i == offset || src[i - 1] != '\\')) {
				beside = !beside;
			} else if (cur == b && beside) {
				return i;
			}
		}
		return -1;
	}

	public static int lastIndexOfBesideQuote(String src, int offset, char c) {
		if (src == null) {
			return -1;
		}
		int srcLength = src.length();
		if (offset > srcLength - 1 || offset < 0)
			return -1;
		boolean beside = true;
		// Scans backward from offset toward 0, so quote state is counted from the right: the first
		// quote met going left opens a quoted span. The backslash test still looks at the char to
		// its left, i - 1.
		for (int i = offset; i >= 0; i--) {
			char cur = src.charAt(i);
			if (cur == '"' && (i == 0 || src.charAt(i - 1) != '\\')) {
				beside = !beside;
			} else if (cur == c && beside) {
				return i;
			}
		}
		return -1;
	}
	public static void main(String[] str){
		System.out.println(">>>"+StringTools.getStringTr("\u7410\u7410\u788e\u788e\u7410\u7410\u788e\u788e\u7410\u7410\u788e\u788e\u7410\u7410\u788e\u788e\u7410\u7410\u788e\u788e\u7410\u7410\u788e\u788e\u7410\u7410\u788e\u788e\u7410\u7410\u788e\u788e\u7410\u7410\u788e\u788e\u7410\u7410\u788e\u788e\u7410\u7410\u788e\u788e\u7410\u7410\u788e\u788e\u7410\u7410\u788e\u788e\u7410\u7410\u788e\u788e\u7410\u7410\u788e\u788e\u7410\u7410\u788e\u788e\u7410\u7410\u788e\u788e\u7410\u7410",30));
	}


	public static int parseHex(byte[] src, int offset, int length) {
		int result = 0;
		// Digits are read most significant first, so "1F" gives 1 * 16 + 15 = 31, and subtracting
		// 'A' - 10 maps 'A' to 10. Any non-hex byte throws NumberFormatException, and digits
		// beyond the eighth shift the earliest ones out of the int.
		for (int i = offset; i < offset + length; ++i) {
			int h = src[i];
			if (h >= '0' && h <= '9') {
				h -= '0';
			} else if (h >= 'A' && h <= 'F') {
				h -= 'A' - 10;
			} else if (h >= 'a' && h <= 'f') {
				h -= 'a' - 10;
			} else {
				throw new NumberFormatException();
			}
			result = (result << 4) + h;
		}
		return result;
	}
	  public static String reaplaceAt(String str, int index, char newChar) {
		   // An out-of-range index returns str unchanged. Otherwise newChar is written at index.
		   if (str.length()>index&&index >= 0) {
		      char[] strToChar = str.toCharArray();
		      strToChar[index] = newChar;
		      str = String.copyValueOf(strToChar);
		      return str;
		   } else return str;
		  }
	/**
	 * 根据数组替换字符串
	 * 
	 * @param original
	 *            要替换的字符串
	 * @param character
	 *            二维数组 一维元素为每个要替换的新旧字符 下方法为两个 <br>
	 *            如 {{"\n","<br>"},{"\r","<br>"}} <br>
	 *            将\n替换为<br>,\r替换为<br>
	 * @return 替换后的字符串
	 */
	public static String replace(String original, String[][] character) {
		// Pairs are applied in order, each to the output of the previous one; the indexOf test
		// only skips pairs that are absent at that point. A null or empty table returns original
		// unchanged.
		if (original != null && character != null && character.length != 0) {
			for (int i = 0; i < character.length; i++) {
				if (original.indexOf(character[i][0]) != -1) {
					original = replace(original, character[i][0],
							character[i][1]);
				}
			}
			return original;
		} else {
			return original;
		}
	}

	public static String replace(String text, String find, String replace) {
		if (text == null || find == null || replace == null) {
			return text;
		}

		int findLen = find.length();
		int textLen = text.length();

		if (textLen == 0 || findLen == 0) {
			return text;
		}
		StringBuffer sb = new StringBuffer();
		int begin = 0;
		// Matches are found left to right without overlap, resuming after each replaced match, so
		// "aaa" with find "aa" becomes replace + "a". Empty text or an empty find returns text
		// unchanged.
		for (int i = text.indexOf(find); i != -1; i = text.indexOf(find, begin)) {
			sb.append(text.substring(begin, i));
			sb.append(replace);
			begin = i + findLen;
		}
		if (begin < textLen) {
			sb.append(text.substring(begin));
		}
		return sb.toString();
	}
	
	public static String replaceAll(String value,String one,String two){
		if(value==null||one==null||two==null)return null;
		// Runs of one are first collapsed to a single one. The loop then compares one char at a
		// time, so only a single-character one can match: replaceAll("a,,b", ",", ";") gives
		// "a;b".
		value = strSplit2(value,one);
		String ret = "";
		try {
			for(int i=0;i<value.length();i++){
				String tmp = value.substring(i,i+1);

				if(tmp.equals(one)){
					tmp=two;
				}
				ret= ret+tmp;
			}
		} catch (Exception ex) {
			ret = "";
		}
		return ret;
	}
	
	
	static private final byte[] hexNumber = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	public static void setHex(byte[] src, int lowByte, int value) {
		// Digits are written right to left, ending at src[lowByte], at most 8 of them, and writing
		// stops once the remaining value is 0, leaving earlier bytes as they were. 255 with
		// lowByte 5 writes 'F' to src[5] and src[4]; 0 writes a single '0'. The unsigned shift
		// makes a negative value write all 8 digits.
		for (int i = 0; i < 8; ++i) {
			src[lowByte - i] = hexNumber[value & 0xf];
			value >>>= 4;
			if (value == 0) {
				break;
			}
		}
	}

	public static void sleep(long millisecond) {
		try {
			// An interrupt ends the sleep early and is not reported to the caller.
			Thread.sleep(millisecond);
		} catch (InterruptedException ex) {
		}
	}
    /**字符串格式化
     * @param source 如：,5,7,,9,5,,,  
     * @return str 如：5,7,9,5
     */
    public static String strSplit(String source,String split){
    	if(source==null||split==null)return null;
    	try {
    		// split + split goes to String.replaceAll as a regular expression, and the loop
    		// repeats until no doubled separator remains, so any run shrinks to one.
    		while(source.indexOf(split+split)>-1){
    			source = source.replaceAll(split+split,split);
    			
    		}
    		// A lone char is either the separator, giving "", or a value that is kept as is.
    		if(source.length()==1){
    			if(source.indexOf(split)==0)return "";
    			else return source;
    		}else{
	    		// One leading and one trailing separator are removed. For ",5,7,,9,5,,," the
	    		// collapse gives ",5,7,9,5," and this trimming gives "5,7,9,5".
	    		if(source.indexOf(split)==0){
	    			source = source.substring(1);
	    		}
	    		if(source.lastIndexOf(split)==(source.length()-1)){
	    			source = source.substring(0,source.length()-1);
	    		}
    		}
    	} catch (Exception e) {
    		return "";
    	}
    	return source;
    }    
    
    public static String strSplit2(String source,String split){
    	if(source==null||split==null)return null;
    	try {
    		while(source.indexOf(split+split)>-1){
    			source = source.replaceAll(split+split,split);
    			
    		}
    	} catch (Exception e) {
    		return "";
    	}
    	return source;
    }
    public static ArrayList strToList(String source,String split){
    	ArrayList list = new ArrayList();
    	if(source==null||split==null)return list;
    	source = strSplit(source,split);
    	if("".equals(source)||source==null)return list;
        // split is again treated as a regular expression; strSplit leaves no empty entries from
        // doubled or edge separators, so "a,,b," yields [a, b].
        String[] s = source.split(split);
        for(int i=0;i<s.length;i++){
        	list.add(s[i]);
        }
        return list;
    }   
    
    public static TreeSet strToSet(String source,String split){
    	TreeSet set = new TreeSet();
    	if(source==null||split==null)return set;
    	source = strSplit(source,split);
    	if("".equals(source)||source==null)return set;
        // The TreeSet drops duplicates and keeps the strings in natural order.
        String[] s = source.split(split);
        for(int i=0;i<s.length;i++){
        	set.add(s[i]);
        }
        return set;
    }    
    
    public static String strToStrAdd(String source,String split){
    	String ss="";
    	TreeSet set = strToSet(source,split);
    	// Builds a quoted, comma-joined list from the sorted, deduplicated set, so "b,a,,b" gives
    	// "'a','b'"; with no values the result is "".
    	for(Iterator it=set.iterator();it.hasNext();){
    		String s = (String)it.next();
    		if("".equals(ss)){
    			ss="'"+s+"'";
    		}else{
    			ss=ss+","+"'"+s+"'";
    		}
    	}
        return ss;
    }
    
	public static byte[] subarray(byte[] b, int offset, int length) {
		// arraycopy throws if offset + length runs past the end of b; the copy always has exactly
		// length bytes.
		byte[] sub = new byte[length];
		System.arraycopy(b, offset, sub, 0, length);
		return sub;
	}
	 /** 
		  * 将反斜杠出现的地方修改为两个反斜杠，并返回处理之后的字符串 
		  * @param str
		  * @return 处理后的字符串   
		  */
		  public static String toBacklashString(String str)
		  {
		    // Each backslash is doubled, so a\b becomes a\\b; null gives null.
		    if (str == null)
		      return null;
		    String result = "";
		    for (int i = 0; i < str.length(); i++)
		      if (str.charAt(i) == '\\')
		        result += "\\\\";
		      else
		        result += str.charAt(i);
		    return result;
		  }	  
	  public static String toHtml(String str){
	  	return convertToHtml(str);
	  }
	  /** 
	  * 将一单引号出现的地方修改为两个单引号，并返回处理之后的字符串 
	  * @param str
	  * @return 处理后的字符串   
	  */
	  public static String toSqlString(String str)
	  {
	    if (str == null)
	      return null;
	    String result = "";
	    for (int i = 0; i < str.length(); i++)
	      if (str.charAt(i) == '\'')
	        result += "''";
	      else
	        result += str.charAt(i);
	    return result;
	  }
	  /**
	   * 去掉两端的空格及引号
	   * @param str
	   * @return
	   */
	  public static String trimQuote(String str){
	  	 if (str==null||str.length()==0 ) return "";
	  	 // Only spaces are trimmed, not tabs. Then at most one quote, double or single, is removed
	  	 // from each end. The quotes need not match and inner spaces stay, so the string space,
	  	 // double quote, a b, single quote, space gives "a b".
	  	 int begin = 0;
	  	 int end = str.length()-1;
	  	 while (begin<=end&&str.charAt(begin)==' ')begin ++;
	  	 if(begin<=end&&str.charAt(begin)=='"')begin ++;
	  	 else if(begin<=end&&str.charAt(begin)=='\'')begin ++;
	  	 
	  	 while (begin<=end&&str.charAt(end)==' ')end --;
	  	 if(begin<=end&&str.charAt(end)=='"')end --;
	  	 else if(begin<=end&&str.charAt(end)=='\'')end --;
  	    // A string made only of spaces and quotes leaves begin past end, giving "".
  	    if (begin<=end) 
  	    	return str.substring(begin,end+1);
  	    else 
  	    	return "";
	  }
	  /**把文本中的<,>,&转换为xml实体，已有的&amp;,&gt;,&lt;保持不变
	   * @param source
	   * @return
	   * 
	   */
	  public static String xmlToChar(String source){
	  	// Existing &amp;, &gt; and &lt; are copied once and skipped, so they are not escaped
	  	// twice. Any other & becomes &amp;: "a&b&lt;" gives "a&amp;b&lt;".
	  	if(source==null)return null;
	  	String result = "";
			for (int i = 0; i < source.length(); i++){
				if (source.charAt(i) == '<' ){
					result += "&lt;";
				}else if(source.charAt(i) == '>' ){
					result += "&gt;";
				}else if(source.charAt(i) == '&' ){
					String s="";
					try
				        {
				          // Near the end of the string fewer than 5 chars remain, so substring
				          // throws and the rest of the string is used instead.
				          s = source.substring(i, i + 5);
				        }
				        catch (Exception e)
				        {
				          s = source.substring(i);
				        }
				        if (s.equals("&amp;"))
				        {
				          result += "&amp;";
				          i += 4;
				        }
				        else  if (s.startsWith("&gt;"))
				        {
				          result += "&gt;";
				          i += 3;
				        }				        
				        else  if (s.startsWith("&lt;"))
				        {
				          result += "&lt;";
				          i += 3;
				        }else{
				        	result += "&amp;";				        	
				        }
				}else {
					result += source.charAt(i);
				}
			}
	  	return result;
	  }
}
