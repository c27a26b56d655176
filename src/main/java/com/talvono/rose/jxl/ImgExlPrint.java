/*
 * Exports an ExlObj as an .xls download with the same title, header and x/y offset layout as
 * ExlPrint, but columns without an ExlColFormat become image cells. For those, the row's value
 * names a folder under the web root's upload/product directory, and each png file in that folder
 * is placed as an image, one cell after another to the right. write() runs init, title, headers,
 * data, then writes and closes the workbook.
 */
package com.talvono.rose.jxl;

import com.talvono.rose.http.common.InitSysConfig;
import com.talvono.rose.lang.DataMap;
import com.talvono.rose.lang.StringTools;

import java.io.File;
import java.io.OutputStream;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.write.Border;
import jxl.write.BorderLineStyle;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableImage;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ImgExlPrint {
	File file;

	HttpServletResponse response;

	WritableWorkbook wwb;

	WritableSheet ws;

	ExlObj exlObj;

	int colsleng = 0;

	ColObj colsobj[];

	int x = 1;

	int y = 1;

	OutputStream os = null;
	
	

	/**
	 * write() needs wwb, which only this constructor sets.
	 */
	public ImgExlPrint(HttpServletResponse response, ExlObj exlObj) {

		this.exlObj = exlObj;
		try {
			response.setContentType("application/msexcel; charset=GBK");
			response.setHeader("Content-Disposition","attachment; filename="
					+ StringTools.convertToGBK(exlObj.getExlName()) + ".xls");
			os = response.getOutputStream();
			wwb = Workbook.createWorkbook(response.getOutputStream());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ImgExlPrint() {

	}

	void ends() {
		try {

			try {
				// 写入Exel工作表
				wwb.write();
			} finally {
				// 关闭Excel工作薄对象
				wwb.close();
			}
			if (os != null) {
				os.flush();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void main(String[] args) {

		
	}

	public void write() {
		writeInit();
		writeHeads();
		writeTitle();
		writeData();
		ends();
	}

	void writeData() {
		try {
			// Root folder for image columns; each image column's value is appended to it as a
			// folder name.
			String webroot = InitSysConfig.getWebRoot() + "/upload/product/";
			List dataList = exlObj.getData();

			DataMap map;
			Object ob;
			for (int i = 0; dataList != null && i < dataList.size(); i++) {

				map = (DataMap) dataList.get(i);
				for (int j = 0; j < colsleng; j++) {

					ob = map.get(colsobj[j].getColName());
					
					// instanceof is false for null, so a column made with the image constructor
					// takes the image branch.
					if(colsobj[j].getColFormat() instanceof ExlColFormat){

					ExlColFormat f = colsobj[j].getColFormat();

					WritableCell label_c = f.labels(j + x, i + 2 + y, ob);
					
					// Each text cell sets its data row's height to 2050, far above the 350 used
					// for the header row.
					ws.setRowView(i+2+y, 2050);
					
					ws.addCell(label_c);
					}else{
						// 图片列：把目录下的 png 图片依次放到相邻单元格
						File f = new File(webroot + ob);
						
						 // listFiles returns null when the path is missing or is not a folder; a
						 // null value, for example, gives the folder name "null", and then no
						 // image is added.
						 File[] fs=f.listFiles();
						 int xx=0;
						 for(int ii=0;fs!=null && ii<fs.length;ii++){
						  File f0=fs[ii];
						  // Files come in listFiles order, which is unspecified; for a.png, b.txt
						  // and c.png, the two png files go to columns j+x and j+x+1 of this row.
						  if(f0.isFile()&&"png".equalsIgnoreCase(f0.getName().substring(f0.getName().lastIndexOf(".")+1))){
						   // Each image spans one column by one row.
						   WritableImage wimage = new WritableImage(j + x+xx, i + 2 + y,1.0,1.0, f0);
						   ws.addImage(wimage);
						   xx++;
						  }
						 }

					}
			}

		}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	// 写大标题
	private void writeHeads() {
		try {

			WritableFont wfc = new WritableFont(WritableFont.TIMES, 20,WritableFont.BOLD);
			WritableCellFormat wcfFC = new WritableCellFormat(wfc);
			wcfFC.setAlignment(Alignment.CENTRE);
			wcfFC.setBorder(Border.ALL,BorderLineStyle.THIN);
			Label label = null;

			label = new Label(0 + x, 0 + y, exlObj.getTitle(), wcfFC);
			ws.addCell(label);
			// Spans the title across every column of the title row.
			ws.mergeCells(0 + x, 0 + y, colsleng - 1 + x, 0 + y);
			ws.setRowView(0 + y, 500);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void writeInit() {
		ws = wwb.createSheet(exlObj.getSheetName(), 0);
		colsleng = exlObj.getCols().length;
		colsobj = exlObj.getCols();
	}

	// 写表头栏目
	private void writeTitle() {
		try {

			for (int i = 0; i < colsleng; i++) {
				// 表头栏目的格式设置
				WritableFont wfc_t = new WritableFont(WritableFont.TIMES);
				WritableCellFormat wcf_t = new WritableCellFormat(wfc_t);

				wcf_t.setBorder(
					Border.ALL,
					BorderLineStyle.THIN);
				Label label_t = new Label(i + x, 1 + y, colsobj[i].getColShowName(),wcf_t);

				ws.setRowView(1 + y, 350);
				ws.addCell(label_t);
			}

		} catch (WriteException ex) {
		}
	}
}
