// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the file a shot or recording just wrote.
package dji.sdk.keyvalue.value.camera;

import java.util.Objects;

public class GeneratedMediaFileInfo {
    private Integer index;
    private Integer file_no;
    private Integer dir_no;
    private MediaFileType type;
    private DCFCameraType dcf_type;
    private Long fileSize;
    private DateTime createTime;

    public GeneratedMediaFileInfo() { }

    public Integer getIndex() { return index; }  public void setIndex(Integer v) { index = v; }
    public Integer getFile_no() { return file_no; }  public void setFile_no(Integer v) { file_no = v; }
    public Integer getDir_no() { return dir_no; }  public void setDir_no(Integer v) { dir_no = v; }
    public MediaFileType getType() { return type; }  public void setType(MediaFileType v) { type = v; }
    public DCFCameraType getDcf_type() { return dcf_type; }  public void setDcf_type(DCFCameraType v) { dcf_type = v; }
    public Long getFileSize() { return fileSize; }  public void setFileSize(Long v) { fileSize = v; }
    public DateTime getCreateTime() { return createTime; }  public void setCreateTime(DateTime v) { createTime = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof GeneratedMediaFileInfo)) return false; GeneratedMediaFileInfo x = (GeneratedMediaFileInfo) o; return Objects.equals(index, x.index) && Objects.equals(file_no, x.file_no) && Objects.equals(dir_no, x.dir_no) && Objects.equals(type, x.type) && Objects.equals(dcf_type, x.dcf_type) && Objects.equals(fileSize, x.fileSize) && Objects.equals(createTime, x.createTime); }
    @Override public int hashCode() { return Objects.hash(index, file_no, dir_no, type, dcf_type, fileSize, createTime); }
}
