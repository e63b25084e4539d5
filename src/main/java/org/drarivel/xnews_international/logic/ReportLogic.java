/*
 * Uploads a report through ReportWDT, choosing the call by whether the report names an attachment
 * path. With a path, getFileByte first reads the whole file into a byte array that is set on the
 * report. It returns null instead of throwing when the file cannot be opened or fully read.
 */
package org.drarivel.xnews_international.logic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.drarivel.xnews_international.domain.Report;
import org.drarivel.xnews_international.domain.ReturnResult;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.wdt.ReportWDT;

/**
 * 报道上传业务逻辑类
 *
 */
public class ReportLogic {
	/**
	 * 标题: 上传报道, 有附件时读取附件一并上传
	 * 
	 * @param result
	 *            要上传的报道
	 * @return 上传结果 返回类型: ReturnResult
	 */
	public static ReturnResult AddReport(Report result) throws XhiException
	{
		ReturnResult returnResult;
		// Null and empty paths both mean no attachment.
		if (result.getNews_filepath() != null && !result.getNews_filepath().equals("")) {// 有附件上传
			result.setNews_filedata(getFileByte(result.getNews_filepath()));
			returnResult = ReportWDT.addReportWithAccessories(result);
		} else {// 无附件上传
			returnResult = ReportWDT.addReportWithoutAccessories(result);
		}
		return returnResult;
	}
	
	/**
	 * 标题:    转换文件为byte
	 * @return byte[] 返回类型:
	 */
	public static byte[] getFileByte(String file) {
		
		byte[] b = (byte[]) null;
		InputStream is = null;
		try {
			File f = new File(file);
			is = new FileInputStream(f);
			int length = (int) f.length();
			if (length > Integer.MAX_VALUE) // 当文件的长度超过了int的最大值
			{
				System.out.println("this file is max ");
				b = (byte[]) null;
			}
			b = new byte[length];
			int offset = 0;
			int numRead = 0;
			// read can return fewer bytes than asked, so the loop resumes at offset until the
			// array is full or the stream ends.
			while (offset < b.length
					&& ((numRead = is.read(b, offset, b.length - offset)) >= 0)) {
				offset += numRead;
			}
			// 确保所有数据均被读取
			if (offset < b.length) {
				System.out.println("file length is error");
				b = (byte[]) null;
			}
			is.close();
			return b;
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally {
			// Covers the exception paths, since the success path already closed the stream.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return b;
		
	}
}
