package com.torrabex.app.sc.model;

/** One course PDF download, as kept in PdfDb: id, name, address, cover and progress in bytes. */
public class PdfInfo {
	public String pdfId;
	public String pdfName;
	/** Address the PDF is downloaded from. */
	public String pdfPath;
	public String iconPath;
	public int currDownloadLength;
	public int totalLength;
	public int downloadState;
}
