/*
 * Carries the fields of one red envelope and moves them to and from JSON text. toJsonString and
 * parseRedEnvelope use the same keys, except that the key field travels under the name mType.
 * parseRedEnvelope fills this existing instance instead of returning a new one, and it needs every
 * key. A missing or mistyped key raises a JSONException that is printed, leaving the fields read
 * before it set and the rest unchanged.
 */
package com.lorvovia.sdk.change.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RedEnvelopeBean implements Serializable{
    private String index_key;
    private int mNums;
    private String key;
    private Long mTotal;
    private String mContent;
    private String mDesCripetion;
    private String mFilter;
    private String mGetTime;
    private String mIcon;
    private int mReceiveType;
    
	/**
	 * A fixed serialVersionUID lets serialized instances be read back after compatible class
	 * changes; changing it makes earlier streams fail to deserialize.
	 */
	private static final long serialVersionUID = -8024909214021181639L;


    public RedEnvelopeBean() {
        super();
    }




	public String getIndex_key() {
		return index_key;
	}




	public void setIndex_key(String index_key) {
		this.index_key = index_key;
	}




	public String getkey() {
		return key;
	}




	public void setkey(String tkey) {
		this.key = tkey;
	}




	public String getmDesCripetion() {
		return mDesCripetion;
	}




	public void setmDesCripetion(String mDesCripetion) {
		this.mDesCripetion = mDesCripetion;
	}




	public String getmGetTime() {
		return mGetTime;
	}




	public void setmGetTime(String mGetTime) {
		this.mGetTime = mGetTime;
	}




	public String getmContent() {
		return mContent;
	}




	public void setmContent(String mContent) {
		this.mContent = mContent;
	}




	public Long getmTotal() {
		return mTotal;
	}




	public void setmTotal(Long mTotal) {
		this.mTotal = mTotal;
	}




	public int getmNums() {
		return mNums;
	}




	public void setmNums(int mNums) {
		this.mNums = mNums;
	}




	public String getmIcon() {
		return mIcon;
	}




	public void setmIcon(String mIcon) {
		this.mIcon = mIcon;
	}




	public int getmReceiveType() {
		return mReceiveType;
	}




	public void setmReceiveType(int mReceiveType) {
		this.mReceiveType = mReceiveType;
	}




	public String getmFilter() {
		return mFilter;
	}




	public void setmFilter(String mFilter) {
		this.mFilter = mFilter;
	}

    /**
     * Output keys match those parseRedEnvelope reads. String fields are quoted and escaped as JSON
     * strings, so quotes and backslashes in them read back unchanged. A null string field is
     * written as the quoted text "null", and a null mTotal as a bare null.
     */
    public String toJsonString() {
        StringBuffer sb = new StringBuffer();
        
        sb.append("{");
        // index_key
        sb.append("\"index_key\":");
        sb.append(JSONObject.quote(String.valueOf(getIndex_key())) + ",");
        // mNums
        sb.append("\"mNums\":");
        // Numeric fields are written bare, without quotes, so parseRedEnvelope can read them back
        // with getInt and getLong.
        sb.append(getmNums() + ",");
        // mType
        sb.append("\"mType\":");
        sb.append(JSONObject.quote(String.valueOf(getkey())) + ",");
        // mTotal
        sb.append("\"mTotal\":");
        sb.append(getmTotal() + ",");
        // mContent
        sb.append("\"mContent\":");
        sb.append(JSONObject.quote(String.valueOf(getmContent())) + ",");
        // mDesCripetion
        sb.append("\"mDesCripetion\":");
        sb.append(JSONObject.quote(String.valueOf(getmDesCripetion())) + ",");
        // mFilter
        sb.append("\"mFilter\":");
        sb.append(JSONObject.quote(String.valueOf(getmFilter())) + ",");
        // mGetTime
        sb.append("\"mGetTime\":");
        sb.append(JSONObject.quote(String.valueOf(getmGetTime())) + ",");
        // mIcon
        sb.append("\"mIcon\":");
        sb.append(JSONObject.quote(String.valueOf(getmIcon())) + ",");
        // m receive type
        sb.append("\"mReceiveType\":");
        // The last entry has no trailing comma, so the object closes as valid JSON.
        sb.append(getmReceiveType());
        
        sb.append("}");
        return sb.toString();
    }
    
	public void  parseRedEnvelope(String jsonString){
	    try {	
			JSONObject json= new JSONObject(jsonString);		    
			// Because toJsonString writes a null string field as the text "null", reading it back
			// here gives that four-letter string, not a null.
			setIndex_key(json.getString("index_key"));
			setmNums(json.getInt("mNums"));
			setkey(json.getString("mType"));
			// getLong fails on the bare null written for a null mTotal, so parsing such output
			// stops here with index_key, mNums and key already set.
			setmTotal(json.getLong("mTotal"));;
			setmContent(json.getString("mContent"));
			setmDesCripetion(json.getString("mDesCripetion"));
			setmFilter(json.getString("mFilter"));
			setmGetTime(json.getString("mGetTime"));
			setmIcon(json.getString("mIcon"));
			// mReceiveType is read last, so it is set only when every earlier key parsed.
			setmReceiveType(json.getInt("mReceiveType"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
