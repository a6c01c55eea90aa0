package com.baidu.hybrid.model;

import com.baidu.hybrid.utils.NoProguard;

import java.io.Serializable;
import java.util.List;

/**
 * Plain data holder for a native view: type, value, position, style, placeholder and the bind*
 * names. The fixed serialVersionUID lets copies stored before a field was added still deserialize,
 * with that field left at null or false.
 */
public class NaviewActionModel implements NoProguard,Serializable {
	public static final String KEYBOARD_TYPE_NUMBER = "number";
	public static final String KEYBOARD_TYPE_DIGIT = "digit";
	public static final String KEYBOARD_TYPE_TEXT = "text";
	public static final String KEYBOARD_TYPE_IDCARD = "idcard";
	
	public static final String NAVIEW_TYPE_INPUT = "input";
	
	public static final String STYLE_TEXT_ALIGN_LEFT = "left";
	public static final String STYLE_TEXT_ALIGN_RIGHT = "right";
	/**
	 * These two keys equal the names of the patchId and value fields.
	 */
	public static final String NPJSCALL_OBJ_KEY_PATCHID = "patchId";
	public static final String NPJSCALL_OBJ_KEY_VALUE = "value";
	private static final long serialVersionUID = 460727024127641763L;
	private String type;
	private String value;
	private boolean disabled;
	private PositionBean position;
	private StyleBean style;
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}
	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * @return the disabled
	 */
	public boolean isDisabled() {
		return disabled;
	}
	/**
	 * @param disabled the disabled to set
	 */
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
	/**
	 * @return the position
	 */
	public PositionBean getPosition() {
		return position;
	}
	/**
	 * @param position the position to set
	 */
	public void setPosition(PositionBean position) {
		this.position = position;
	}
	/**
	 * @return the style
	 */
	public StyleBean getStyle() {
		return style;
	}
	/**
	 * @param style the style to set
	 */
	public void setStyle(StyleBean style) {
		this.style = style;
	}
	
	/**
	 * maxlength, like cursor, selectionStart, selectionEnd and cursorSpacing below, is kept as a
	 * raw string. Nothing here parses it, so readers must handle null and non-numeric text.
	 */
	private String maxlength;
	/**
	 * @return the maxlength
	 */
	public String getMaxlength() {
		return maxlength;
	}
	/**
	 * @param maxlength the maxlength to set
	 */
	public void setMaxlength(String maxlength) {
		this.maxlength = maxlength;
	}
	private String placeholder;
	/**
	 * @return the placeholder
	 */
	public String getPlaceholder() {
		return placeholder;
	}
	/**
	 * @param placeholder the placeholder to set
	 */
	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}

	/**
	 * Deprecated, but still stored and serialized; isFocus and setFocus keep working.
	 */
	@Deprecated
	private boolean focus;
	/**
	 * @return the focus
	 */
	public boolean isFocus() {
		return focus;
	}
	/**
	 * @param focus the focus to set
	 */
	public void setFocus(boolean focus) {
		this.focus = focus;
	}

	/**
	 * Booleans that are never set read as false.
	 */
	private boolean confirmHold;
	private boolean adjustPosition;
	private PHStyleBean placeholderStyle;
	private String patchId;
	private String nativeType;

	/**
	 * The names bindinput, bindconfirm and bindblur equal the event names in EventHandle.
	 */
	private String bindinput;
	private String bindconfirm;
	private String bindblur;
	/**
	 * ConfirmType.getByName resolves this value and returns null for anything outside send,
	 * search, next, go and done.
	 */
	private String confirmType;
	private String cursor;
	private String selectionStart;
	private String selectionEnd;
	private String cursorSpacing;
	/**
	 * @return the confirmHold
	 */
	public boolean isConfirmHold() {
		return confirmHold;
	}
	/**
	 * @param confirmHold the confirmHold to set
	 */
	public void setConfirmHold(boolean confirmHold) {
		this.confirmHold = confirmHold;
	}
	/**
	 * @return the adjustPosition
	 */
	public boolean isAdjustPosition() {
		return adjustPosition;
	}
	/**
	 * @param adjustPosition the adjustPosition to set
	 */
	public void setAdjustPosition(boolean adjustPosition) {
		this.adjustPosition = adjustPosition;
	}
	public PHStyleBean getPlaceholderStyle() {
		return placeholderStyle;
	}
	public void setPlaceholderStyle(PHStyleBean placeholderStyle) {
		this.placeholderStyle = placeholderStyle;
	}

	/**
	 * @return the patchId
	 */
	public String getPatchId() {
		return patchId;
	}
	/**
	 * @param patchId the patchId to set
	 */
	public void setPatchId(String patchId) {
		this.patchId = patchId;
	}
	
	/**
	 * @return the nativeType
	 */
	public String getNativeType() {
		return nativeType;
	}
	/**
	 * @param typeName the nativeType to set
	 */
	public void setNativeType(String typeName) {
		this.nativeType = typeName;
	}
	
	/**
	 * @return the bindinput
	 */
	public String getBindinput() {
		return bindinput;
	}
	/**
	 * @param bindinput the bindinput to set
	 */
	public void setBindinput(String bindinput) {
		this.bindinput = bindinput;
	}
	/**
	 * @return the bindconfirm
	 */
	public String getBindconfirm() {
		return bindconfirm;
	}
	/**
	 * @param bindconfirm the bindconfirm to set
	 */
	public void setBindconfirm(String bindconfirm) {
		this.bindconfirm = bindconfirm;
	}
	/**
	 * @return the bindblur
	 */
	public String getBindblur() {
		return bindblur;
	}
	/**
	 * @param bindblur the bindblur to set
	 */
	public void setBindblur(String bindblur) {
		this.bindblur = bindblur;
	}
	/**
	 * @return the confirmType
	 */
	public String getConfirmType() {
		return confirmType;
	}
	/**
	 * @param confirmType the confirmType to set
	 */
	public void setConfirmType(String confirmType) {
		this.confirmType = confirmType;
	}
	/**
	 * @return the cursor
	 */
	public String getCursor() {
		return cursor;
	}
	/**
	 * @param cursor the cursor to set
	 */
	public void setCursor(String cursor) {
		this.cursor = cursor;
	}
	/**
	 * @return the selectionStart
	 */
	public String getSelectionStart() {
		return selectionStart;
	}
	/**
	 * @param selectionStart the selectionStart to set
	 */
	public void setSelectionStart(String selectionStart) {
		this.selectionStart = selectionStart;
	}
	/**
	 * @return the selectionEnd
	 */
	public String getSelectionEnd() {
		return selectionEnd;
	}
	/**
	 * @param selectionEnd the selectionEnd to set
	 */
	public void setSelectionEnd(String selectionEnd) {
		this.selectionEnd = selectionEnd;
	}
	/**
	 * @return the cursorSpacing
	 */
	public String getCursorSpacing() {
		return cursorSpacing;
	}
	/**
	 * @param cursorSpacing the cursorSpacing to set
	 */
	public void setCursorSpacing(String cursorSpacing) {
		this.cursorSpacing = cursorSpacing;
	}

	/**
	 * The nested beans declare no serialVersionUID, so Java computes one from the class shape.
	 * Adding, removing or renaming a field makes copies serialized earlier unreadable.
	 */
	public static class PositionBean implements NoProguard,Serializable{
		private String left;
		private String top;
		private String width;
		private String height;
		/**
		 * @return the left
		 */
		public String getLeft() {
			return left;
		}
		/**
		 * @param left the left to set
		 */
		public void setLeft(String left) {
			this.left = left;
		}
		/**
		 * @return the top
		 */
		public String getTop() {
			return top;
		}
		/**
		 * @param top the top to set
		 */
		public void setTop(String top) {
			this.top = top;
		}
		/**
		 * @return the width
		 */
		public String getWidth() {
			return width;
		}
		/**
		 * @param width the width to set
		 */
		public void setWidth(String width) {
			this.width = width;
		}
		/**
		 * @return the height
		 */
		public String getHeight() {
			return height;
		}
		/**
		 * @param height the height to set
		 */
		public void setHeight(String height) {
			this.height = height;
		}
		
		@Override
		public String toString() {
			// Unset fields print as "null". Example: left 10, top 20, width unset and height 30
			// give "left,top,width,height===> 10,20,null,30".
			String positionString = "left,top,width,height===> " + left + "," + top + "," + width + "," + height;
			return positionString;
		}
	}

	public static class PHStyleBean implements NoProguard,Serializable{
		private String color;
		private String fontSize;
		public String getColor() {
			return color;
		}
		public void setColor(String color) {
			this.color = color;
		}
		public String getFontSize() {
			return fontSize;
		}
		public void setFontSize(String fontSize) {
			this.fontSize = fontSize;
		}
		
	}
	/**
	 * For the whole model to serialize, padding must hold a Serializable List at runtime. No size
	 * or order is checked here.
	 */
	public static class StyleBean implements NoProguard,Serializable{
		private List<String> padding;
		private String textAlign;
		private String color;
		private String fontSize;
		private String backgroundColor;
		private String backgroundOpacity;
		private String alpha;
		private String fontWeight;
		private String fontFamily;
		/**
		 * @return the padding
		 */
		public List<String> getPadding() {
			return padding;
		}
		/**
		 * @param padding the padding to set
		 */
		public void setPadding(List<String> padding) {
			this.padding = padding;
		}
		/**
		 * @return the textAlign
		 */
		public String getTextAlign() {
			return textAlign;
		}
		/**
		 * @param textAlign the textAlign to set
		 */
		public void setTextAlign(String textAlign) {
			this.textAlign = textAlign;
		}
		/**
		 * @return the color
		 */
		public String getColor() {
			return color;
		}
		/**
		 * @param color the color to set
		 */
		public void setColor(String color) {
			this.color = color;
		}
		/**
		 * @return the fontSize
		 */
		public String getFontSize() {
			return fontSize;
		}
		/**
		 * @param fontSize the fontSize to set
		 */
		public void setFontSize(String fontSize) {
			this.fontSize = fontSize;
		}
		/**
		 * @return the backgroundColor
		 */
		public String getBackgroundColor() {
			return backgroundColor;
		}
		/**
		 * @param backgroundColor the backgroundColor to set
		 */
		public void setBackgroundColor(String backgroundColor) {
			this.backgroundColor = backgroundColor;
		}
		/**
		 * @return the backgroundOpacity
		 */
		public String getBackgroundOpacity() {
			return backgroundOpacity;
		}
		/**
		 * @param backgroundOpacity the backgroundOpacity to set
		 */
		public void setBackgroundOpacity(String backgroundOpacity) {
			this.backgroundOpacity = backgroundOpacity;
		}
		/**
		 * @return the alpha
		 */
		public String getAlpha() {
			return alpha;
		}
		/**
		 * @param alpha the alpha to set
		 */
		public void setAlpha(String alpha) {
			this.alpha = alpha;
		}
		/**
		 * @return the fontWeight
		 */
		public String getFontWeight() {
			return fontWeight;
		}
		/**
		 * @param fontWeight the fontWeight to set
		 */
		public void setFontWeight(String fontWeight) {
			this.fontWeight = fontWeight;
		}
		/**
		 * @return the fontFamily
		 */
		public String getFontFamily() {
			return fontFamily;
		}
		/**
		 * @param fontFamily the fontFamily to set
		 */
		public void setFontFamily(String fontFamily) {
			this.fontFamily = fontFamily;
		}
	}
	public enum EventHandle{
		BINDINPUT("bindinput"),
		BINDCONFIRM("bindconfirm"),
		BINDBLUR("bindblur");
		private String eventName;

		private EventHandle(String eventName) {
			this.eventName = eventName;
		}
		
		/**
		 * Exact, case-sensitive match on the event name. Null or unknown names return null.
		 */
		public static EventHandle getByName(String _eventName){
			for(EventHandle eventHandle : values()){
				if(eventHandle.getEventName().equals(_eventName)){
					return eventHandle;
				}
			}
			return null;
		}

		public String getEventName() {
			return eventName;
		}

		/**
		 * Enum constants are shared, so this changes the name for every caller and what getByName
		 * matches from then on.
		 */
		public void setEventName(String eventName) {
			this.eventName = eventName;
		}
		
	}
	
	public enum ConfirmType{
		SEND("send"),
		SEARCH("search"),
		NEXT("next"),
		GO("go"),
		DONE("done");
		
		private String confirmType;

		private ConfirmType(String confirmType) {
			this.confirmType = confirmType;
		}
		
		/**
		 * Exact, case-sensitive match. Null or unknown values return null.
		 */
		public static ConfirmType getByName(String _confirmType){
			for(ConfirmType type : values()){
				if(type.getConfirmType().equals(_confirmType)){
					return type;
				}
			}
			return null;
		}

		public String getConfirmType() {
			return confirmType;
		}

		/**
		 * Shared constant: a new value changes what getByName matches for every caller.
		 */
		public void setConfirmType(String confirmType) {
			this.confirmType = confirmType;
		}
		
	}
}
