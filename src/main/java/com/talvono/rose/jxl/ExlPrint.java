/*
 * Exports an ExlObj as a one-sheet .xls workbook, written either to a file or to a servlet
 * response as a download. write() runs its steps in a fixed order: writeInit creates the sheet and
 * caches the columns, then writeHeads, writeTitle and writeData fill the grid, and ends writes and
 * closes the workbook. Every cell position is shifted by x and y, so the grid starts at zero-based
 * column 1, row 1.
 */
package com.talvono.rose.jxl;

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
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * EXL写入类
 *
 */
public class ExlPrint {
    File file ;

    HttpServletResponse response;

    WritableWorkbook wwb;

    WritableSheet ws ;

    ExlObj exlObj;

    int colsleng = 0;
    
    ColObj[] colsobj;
    
    //字段起始列
    int x = 1;
    //标题开始行
    int y = 1;

    OutputStream os = null;


    /**
     * If creating the workbook throws, the error is only printed and wwb stays null.
     */
    public ExlPrint(File file, ExlObj exlObj) {

        this.exlObj = exlObj;
        try {
            wwb = Workbook.createWorkbook(file);

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    public ExlPrint(HttpServletResponse response, ExlObj exlObj) {

        this.exlObj = exlObj;
        try {
            // Headers are set before the stream is taken; the download name is the ExlObj name
            // passed through StringTools.convertToGBK, plus .xls.
            response.setContentType("application/msexcel; charset=GBK");
            response.setHeader("Content-Disposition",
                               "attachment; filename=" + StringTools.convertToGBK(exlObj.getExlName()) + ".xls");
            os = response.getOutputStream();
            wwb = Workbook.createWorkbook(response.getOutputStream());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * write() needs wwb, which only the file and response constructors create.
     */
    public ExlPrint(ExlObj exlObj) {

        this.exlObj = exlObj;
    }

    public ExlPrint() {
    	
    }
    void ends() {
        try {

            // close sits in finally, so the workbook is released even when write throws; the
            // response stream is flushed only after both.
            try {
                //写入Exel工作表
                wwb.write();
            } finally {
                //关闭Excel工作薄对象
                wwb.close();
            }

            if(os!=null){
            	os.flush();            	
            }
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }


    public static void main(String[] args) {
    }

    public void write(){
        writeInit();
        writeHeads();
        writeTitle();
        writeData();
        ends();
    }

    void writeData(){
        try {

            List dataList =exlObj.getData();

            DataMap map;
            Object ob;
            // Data entry i goes to row i+2+y, so the first entry lands at row 3, under title row 1
            // and header row 2.
            for (int i=0;dataList != null &&  i < dataList.size();i++) {

                // Each element must be a DataMap; a missing key passes null, which the shown
                // formats turn into a blank bordered cell.
                map = (DataMap)dataList.get(i);
                for (int j=0;j<colsleng;j++) {

                    ob = map.get(colsobj[j].getColName());

                    ExlColFormat f = colsobj[j].getColFormat();

                    // The catch wraps both loops, so one exception ends the whole pass and leaves
                    // later cells unwritten.
                    WritableCell label_c = f.labels(j+x, i+2+y,ob);

                    ws.addCell(label_c);

                }
            }

        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }


    //写大标题
    private void writeHeads() {
        try{

            WritableFont wfc = new WritableFont(WritableFont.TIMES, 20, WritableFont.BOLD);
            WritableCellFormat wcfFC = new WritableCellFormat(wfc);
            wcfFC.setAlignment(Alignment.CENTRE);
            wcfFC.setBorder(
               Border.ALL,
               BorderLineStyle.THIN);

            Label label = null;

            label = new Label(0+x, 0+y, exlObj.getTitle(), wcfFC);
            ws.addCell(label);
            // Spans the title across every column; with three columns it merges columns 1 to 3 of
            // row 1.
            ws.mergeCells(0+x, 0+y,colsleng-1+x, 0+y);
            ws.setRowView(0+y,500);

        } catch (Exception ex) {
        	ex.printStackTrace();
        }

    }


    private void writeInit() {
        // Must run first, since every later step uses the sheet and the column array set here.
        ws = wwb.createSheet(exlObj.getSheetName(), 0);
        colsleng = exlObj.getCols().length;
        colsobj =  exlObj.getCols();
    }


    //写表头栏目
    private void writeTitle() {
        try {


            // A WriteException on any header cell ends the loop silently, so the remaining headers
            // stay unwritten.
            for (int i = 0; i < colsleng; i++) {
                //表头栏目的格式设置
                WritableFont wfc_t = new WritableFont(WritableFont.TIMES);
                WritableCellFormat wcf_t = new WritableCellFormat(wfc_t);
                wcf_t.setBorder(
                    Border.ALL,
                    BorderLineStyle.THIN);
                Label label_t = new Label(i+x, 1+y, colsobj[i].getColShowName(), wcf_t);
                ws.setRowView(1+y,350);
                ws.addCell(label_t);
            }

        } catch (WriteException ex) {
        }
    }
}
