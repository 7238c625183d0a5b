/*
 * An App Inventor extension component that shows a grid of images inside an arrangement chosen by
 * the blocks, loading each image from its address with Glide. Rows are kept as Device objects in
 * m_Devices. Create fills that list from a list of addresses in one step. Add builds the grid on
 * its first call, and AddLayout then places that grid in an arrangement. CustomGridAdapter serves
 * the rows to the GridView and narrows them by name through CustomFilter, which is driven by a
 * text box registered with SetFilter. A tap raises OnClick with the row's place and its stored
 * data, and NullGridView drops the grid so the next Add starts a new one.
 */
package co.com.ixdetro.CustomTable;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.common.PropertyTypeConstants;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.ReplForm;
import com.google.appinventor.components.runtime.util.YailList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@DesignerComponent(version = CustomTable.VERSION, description = "", category = ComponentCategory.EXTENSION, nonVisible = true, iconName = "https://drive.google.com/uc?export=download&id=16NoPY0S-eFv76lzLyaDkVgnr1QY7x0wC")
@SimpleObject(external = true)
@UsesPermissions(permissionNames = "android.permission.INTERNET," +
        "android.permission.WRITE_EXTERNAL_STORAGE," + "android.permission.READ_EXTERNAL_STORAGE")

@UsesLibraries(libraries = "glide-3.7.0.jar,nineoldandroids-2.4.0.jar")

public class CustomTable extends AndroidNonvisibleComponent implements Component {
    /**
     * Passed to the DesignerComponent annotation as the component version.
     */
    public static final int VERSION = 1;
    private ComponentContainer container;
    private Context context;
    private static final String LOG_TAG = "";
    private Activity activity;
    private GridView gridView;
    /**
     * Set in the constructor when the form is a ReplForm, which means the app runs in the
     * companion. getBitmapInventor then reads images from the file system instead of the packaged
     * assets.
     */
    private boolean isRepl=false;
    /**
     * Scratch reference to the last Device built by Create or Add. No other method reads it.
     */
    private Device device;
    /**
     * Full list of rows. The adapter's deviceList and filtroList both start as this same object,
     * so changes here show directly until a non-empty filter replaces deviceList. Add, Remove,
     * Clear and performFiltering all lock on it.
     */
    private ArrayList<Device> m_Devices;
    private CustomGridAdapter lvAdapter;
    /**
     * Text box registered by SetFilter. Once it is set, every list change applies its current text
     * again, so the shown rows stay narrowed.
     */
    private EditText filtro;
    /**
     * Arrangement that AddLayout placed the grid in. It is null before that and after
     * NullGridView.
     */
    private HorizontalArrangement layout=null;
    private Typeface fontCustom;
    private String textColor="#FFFFFF";
    private int fontSizeText1=16;
    /**
     * Padding on each side of every cell, in dp. getPixels converts it to pixels when a cell is
     * built.
     */
    private int paddingDp=2;
    /**
     * Screen metrics taken in the constructor and read again on each Add to an existing grid.
     * width divided by numberColumns gives each cell's side.
     */
    private DisplayMetrics display;
    private int width;
    private int height;
    private float density;
    private int imageSizeX=56;
    private int imageSizeY=56;
    /**
     * Vertical wrapper that AddLayout puts around the grid before adding it to the arrangement.
     */
    private LinearLayout panelImagen=null;
    /**
     * True until AddLayout has placed a grid. NullGridView sets it back to true.
     */
    private boolean firstrun=true;
    private String pathFolder="/.ImageCache";
    private Bitmap defaultImageradio;
    private int numeroColumnas=2;
    /**
     * Column count used by setNumColumns and by CustomAdapterView to size cells. It must be at
     * least 1 because width is divided by it. The first Add overwrites it with its numColumns
     * argument.
     */
    private int numberColumns=2;
    /**
     * Drawable shown while Glide loads a cell's image. It stays null until the Drawable property
     * loads one.
     */
    private Drawable placeholder=null;



    /**
     * Saves the container, its context and the screen metrics, and records whether the form runs
     * in the companion.
     */
    public CustomTable(ComponentContainer container) {
        super(container.$form());

        if(form instanceof ReplForm) {
            isRepl=true;
        }
        this.container = container;
        context = container.$context();
        Log.d(LOG_TAG, "CustomTable");
        // The context given by the container is cast to Activity, so a context that is not an
        // Activity would throw ClassCastException here.
        activity = (Activity) context;


        // These values are used later only through width (cell size) and density (dp to pixel
        // conversion).
        display= context.getResources().getDisplayMetrics();

        width = display.widthPixels;
        height = display.heightPixels;
        density = display.density;



    }


    /**
     * Builds a new grid and list on every call, replacing any earlier ones, and puts the grid
     * straight into input's view. Unlike AddLayout, it sets neither layout nor firstrun.
     */
    @SimpleFunction(description = "")
    public void Create(final AndroidViewComponent input,YailList urls)
    {
        gridView = new GridView(context) ;
        // numberColumns is read here, so the NumberColumns property must be set before Create for
        // it to take effect.
        gridView.setNumColumns(numberColumns);
        m_Devices = new ArrayList<Device>();
        String StringAddress="";
        for(int i=0;i<urls.size();i++)
        {
            // YailList.get counts from 1 because element 0 holds the list header, while size()
            // excludes that header. So i+1 walks the items from the first to the last.
            StringAddress=YailList.YailListElementToString(urls.get(i+1));
            // Create gives each item a 1-based ID, its place in the list, and uses the full
            // address as both name and image.
            device = new Device(StringAddress, StringAddress,null,StringAddress,1,0,i+1);
            m_Devices.add(device);
        }
        lvAdapter = new CustomGridAdapter(context, m_Devices);
        gridView.setAdapter(lvAdapter);

        // position is the place in the adapter's current list, which may be filtered. So the first
        // value in OnClick is the shown place plus one, while idView is the ID stored in the
        // Device.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                Device salida = (Device) lvAdapter.getItem(position);
                String name = salida.getDeviceName();
                String address = salida.getDeviceAddress();
                String nameImage = salida.getDeviceImage();
                int idView=salida.getDeviceID();
                OnClick(position+1,idView,name, address,nameImage);
            }
        });

        ViewGroup.LayoutParams tpr = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT );
        ViewGroup horizontalarra = (ViewGroup) input.getView();
        // Earlier children of the arrangement are removed, so the grid is the only thing it shows.
        horizontalarra.removeAllViews();
        horizontalarra.addView(gridView, tpr);
    }

    /**
     * Needs a grid to exist already, so Add or Create must run first. The grid is wrapped in
     * panelImagen and replaces everything in the arrangement.
     */
    @SimpleFunction(description = "")
    public void AddLayout(final HorizontalArrangement input)
    {
        // This runs once per grid. Later calls do nothing until NullGridView starts over.
        if(firstrun)
        {
            firstrun=false;
            layout=input;

            ViewGroup.LayoutParams tpr = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT );
            ViewGroup horizontalarra = (ViewGroup) input.getView();

            panelImagen = new LinearLayout(context);
            panelImagen.setOrientation(LinearLayout.VERTICAL);
            panelImagen.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            // gridView is added as it stands. If no Add or Create has built it, this call fails.
            panelImagen.addView(gridView);
            horizontalarra.removeAllViews();
            horizontalarra.addView(panelImagen,tpr);

        }
    }

    /**
     * Stores the column count for grids built later, by Create or by Add's first call. Cells built
     * afterwards also use it for their width.
     */
    @DesignerProperty(editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_FLOAT, defaultValue = "2")
    @SimpleProperty()
    public void NumberColumns(int value) {
        numberColumns=value;
    }

    /**
     * Only references are dropped: the views already in the arrangement stay on screen, and
     * m_Devices and the filter text box are kept.
     */
    @SimpleFunction(description = "")
    public void NullGridView()
    {
        // After this, Update, Clear and Remove do nothing, and the next Add starts a fresh list
        // that AddLayout places again. GetCount gives 0 while lvAdapter is null.
        gridView = null;
        lvAdapter = null;
        firstrun = true;
        layout = null;
    }

    /**
     * This also gives true after Create, since Create never sets layout.
     */
    @SimpleFunction(description = "")
    public boolean IsEmptyLayout()
    {
        // layout holds the arrangement that AddLayout placed the grid in.
        return layout==null;
    }


    /**
     * path is an asset name. It is resolved through getBitmapInventor, from the companion's asset
     * folder in the REPL and from the packaged assets otherwise.
     */
    @DesignerProperty(editorType = PropertyTypeConstants.PROPERTY_TYPE_ASSET, defaultValue = "")
    @SimpleProperty()
    public void Drawable(String path)
    {

        try {

            // Any failure while loading leaves the previous placeholder. A missing file gives
            // a drawable with a null bitmap rather than an exception.
            placeholder =  new BitmapDrawable(context.getResources(), getBitmapInventor(path));

        } catch (Exception ex) {

        }

    }

    /**
     * Sets the cell padding in dp. Only cells built after the change use the new value.
     */
    @DesignerProperty(editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_FLOAT, defaultValue = "4")
    @SimpleProperty()
    public void PandingImage(int size) {

        paddingDp=size;
    }

    @DesignerProperty(editorType = PropertyTypeConstants.PROPERTY_TYPE_STRING, defaultValue = "#FFFFFF")
    @SimpleProperty(
            description = "")
    public void TextColor(String textColor) {
        this.textColor=textColor;
    }


    /**
     * Appends one row, building the grid on the first call. numColumns is used only on that first
     * call; after that, the existing grid keeps its column count.
     */
    @SimpleFunction(description = "")
    public void Add(String names, String address,int numColumns)
    {
        // Takes the part after the last '/' as the image name. For example, "img/cat.png" gives
        // "cat.png". A string with no slash is kept whole, because lastIndexOf returns -1.
        String image = address.substring(address.lastIndexOf('/') + 1, address.length());

        if(gridView!=null)
        {
            // Reading the metrics again lets cells built from now on match the current screen
            // width, for example after rotation.
            display= context.getResources().getDisplayMetrics();

            width = display.widthPixels;
            height = display.heightPixels;
            density = display.density;

            // Add gives IDs as the list's size plus one, which is 1-based, even while a filter
            // shows fewer. They are not renumbered after Remove, so a later Add can repeat an ID.
            device = new Device(names, address,null,image,1,0,m_Devices.size()+1);
            // The lock matches the one in performFiltering, which reads this list on a worker
            // thread.
            synchronized (m_Devices) { m_Devices.add(device); }
            lvAdapter.notifyDataSetChanged();
        }
        else
        {
            // First call, or first call after NullGridView: a new grid, list and adapter are
            // built. The grid is not placed on screen until AddLayout runs.
            gridView = new GridView(context) ;
            // numColumns sets the grid columns here, and numberColumns keeps it for the cell
            // width in CustomAdapterView.
            numberColumns=numColumns;
            gridView.setNumColumns(numColumns);
            gridView.setAdapter(null);
            m_Devices = new ArrayList<Device>();
            lvAdapter = new CustomGridAdapter(context, m_Devices);
            // The adapter is empty at this point, so the first row always gets ID 1.
            device = new Device(names, address,null,image,1,0,lvAdapter.getCount()+1);
            m_Devices.add(device);
            gridView.setAdapter(lvAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id)
                {
                    Device salida = (Device) lvAdapter.getItem(position);
                    String name = salida.getDeviceName();
                    String address = salida.getDeviceAddress();
                    String nameImage = salida.getDeviceImage();
                    int idView=salida.getDeviceID();
                    OnClick(position+1,idView,name, address,nameImage);
                }
            });
            lvAdapter.notifyDataSetChanged();
        }
        // Runs the filter again with the typed text, so the new row is shown only if its name
        // matches.
        if(filtro!=null) { lvAdapter.getFilter().filter(filtro.getText()); }
    }



    /**
     * position is 1-based in the full list. A value below 1 or above the list size throws from
     * ArrayList.get. Only the name and address change; the image name and ID stay as they were.
     */
    @SimpleFunction(description = "")
    public void Update(int position, String names, String address)
    {
        if(gridView!=null)
        {
            Device salida = m_Devices.get(position-1);
            salida.setDeviceName(names);
            salida.setDeviceAddress(address);
            lvAdapter.notifyDataSetChanged();
            if(filtro!=null) { lvAdapter.getFilter().filter(filtro.getText()); }
        }
    }


    /**
     * Once the list is empty, the next Add gives ID 1 again, because IDs come from the list size.
     */
    @SimpleFunction(description = "")
    public void Clear()
    {
        if(gridView!=null)
        {
            synchronized (m_Devices) { m_Devices.clear(); }
            lvAdapter.notifyDataSetChanged();
            if(filtro!=null) { lvAdapter.getFilter().filter(filtro.getText()); }
        }
    }


    @SimpleFunction(description = "")
    public void Remove(int position)
    {
        if(gridView!=null)
        {
            // position is 1-based and counts in the whole list, not only the filtered items shown
            if(position >=1 && position<=m_Devices.size() )
            {
                synchronized (m_Devices) { m_Devices.remove(position-1); }
                lvAdapter.notifyDataSetChanged();
                if(filtro!=null) { lvAdapter.getFilter().filter(filtro.getText()); }
            }
        }
    }


    /**
     * Counts the rows the adapter shows, so while a filter is active it gives only the matching
     * rows.
     */
    @SimpleFunction(
            description = "")
    public int GetCount()
    {
        // This gives 0 if neither Create nor Add has run, or after NullGridView.
        if(lvAdapter==null)
        {
            return 0;
        }
        return lvAdapter.getCount();
    }


    /**
     * Raises the OnClick block event. id is declared long but carries the Device's int ID.
     */
    @SimpleEvent(
            description = "")
    public void OnClick(int itemPosition,long id,String name, String address,String nameImage)
    {
        EventDispatcher.dispatchEvent(this, "OnClick", new Object[] {itemPosition,id,name,address,nameImage});
    }


    /**
     * Data for one grid cell. Create and Add always pass a null bitmap. Glide loads images from
     * the address, not from m_Bitmap.
     */
    public class Device {
        private String m_szDeviceName;
        private String m_szDeviceAddress;
        private Bitmap m_Bitmap;
        private String m_szDeviceColor;
        private String m_szDeviceImage;
        private String m_szDeviceDate;
        private String m_szBackgroundColor;
        private int m_nDeviceType;
        private int m_nDeviceStatus;
        private int m_nDeviceID;
        private int m_nDeviceIDUser;

        public Device(String deviceName, String deviceAddress,Bitmap bitmap,String deviceImage,int deviceType,int deviceStatus,int deviceID) {
            m_szDeviceName = deviceName;
            m_szDeviceAddress = deviceAddress;
            m_Bitmap = bitmap;
            m_szDeviceImage=deviceImage;
            m_nDeviceID=deviceID;
        }



        public String getDeviceName()
        {
            return m_szDeviceName;
        }

        public void setDeviceName(String deviceName)
        {
            m_szDeviceName = deviceName;
        }

        public String getDeviceAddress()
        {
            return m_szDeviceAddress;
        }

        public void setDeviceAddress(String deviceAddress)
        {
            m_szDeviceAddress = deviceAddress;
        }


        public Bitmap getBitmap()
        {
            return m_Bitmap;
        }

        public void setBitmap(Bitmap bitmap)
        {
            m_Bitmap = bitmap;
        }

        public String getDeviceImage()
        {
            return m_szDeviceImage;
        }

        public void setDeviceImage(String deviceImage)
        {
            m_szDeviceImage = deviceImage;
        }



        public int getDeviceType()
        {
            return m_nDeviceType;
        }

        public void setDeviceType(int deviceType)
        {
            m_nDeviceType = deviceType;
        }

        public int getDeviceStatus()
        {
            return m_nDeviceStatus;
        }

        public void setDeviceStatus(int deviceStatus)
        {
            m_nDeviceStatus = deviceStatus;
        }


        public int getDeviceID()
        {
            return m_nDeviceID;
        }

        public void setDeviceID(int deviceID)
        {
            m_nDeviceID = deviceID;
        }

    }



    /**
     * Converts dp to pixels and truncates the result. At density 1.5, 2 dp gives 3 px and 3 dp
     * gives 4 px, since 4.5 is cut to 4.
     */
    private int getPixels(int dp)
    {
        return (int)(dp*density);
    }


    /**
     * One grid cell: a vertical layout around a square panel holding the image. ivLogo is public
     * so that getView can load a new address into a recycled cell.
     */
    class CustomAdapterView extends LinearLayout {

        public ImageView ivLogo=null;

        public CustomAdapterView(Context context, Device device) {
            super(context);

            setGravity(Gravity.CENTER);
            setId(1);
            setOrientation(LinearLayout.VERTICAL);

            ivLogo=new ImageView(context);

            LinearLayout.LayoutParams panelTotalParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

            LinearLayout panelImagen = new LinearLayout(context);
            panelImagen.setOrientation(LinearLayout.HORIZONTAL);
            panelImagen.setGravity(Gravity.CENTER);

            // The cell side is the screen width divided by the column count. For example, 1080 px
            // and 2 columns give a 540 px square. The same params are used again for the ImageView
            // inside.
            LinearLayout.LayoutParams paramsPanelImagen = new LinearLayout.LayoutParams(width/numberColumns,width/numberColumns);

            panelImagen.setLayoutParams(paramsPanelImagen);
            // paddingDp is converted with the screen density; at density 2.0 the default
            // of 2 becomes 4 px on each side.
            panelImagen.setPadding(getPixels(paddingDp),getPixels(paddingDp),getPixels(paddingDp),getPixels(paddingDp));
            panelImagen.addView(ivLogo,paramsPanelImagen);

            // placeholder is read when each view is built, so the Drawable property must be set
            // before rows are added for it to appear. While it is null, none is shown.
            Glide.with(context)
                    .load(device.getDeviceAddress())
                    .placeholder(placeholder)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .into(ivLogo);

            panelImagen.setBackgroundColor(Color.TRANSPARENT);
            setLayoutParams(panelTotalParams);
            addView(panelImagen);
        }
    }


    /**
     * deviceList is the list the grid shows, and filtroList is the source the filter searches.
     * Both begin as the list passed in, which is m_Devices.
     */
    public class CustomGridAdapter extends BaseAdapter implements Filterable {

        private Context context;
        private List<Device> deviceList;
        private List<Device> filtroList;
        private CustomFilter filtro;

        public CustomGridAdapter(Context context, List<Device> deviceList) {
            this.context = context;
            this.deviceList = deviceList;
            this.filtroList = deviceList;
        }


        /**
         * getCount, getItem and getView all read deviceList, so after filtering, positions refer
         * to the filtered copies.
         */
        @Override
        public int getCount() {
            return deviceList.size();
        }

        @Override
        public Object getItem(int position) {
            return deviceList.get(position);
        }

        /**
         * The row's position is used as its ID, so the long id given to onItemClick is the same as
         * position.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Device device = deviceList.get(position);

            // With no view to recycle, a new cell is built, and its constructor starts the image
            // load. Otherwise the recycled cell is pointed at this row's address; Glide's into
            // replaces any earlier load on that ImageView.
            if (convertView == null) {
                CustomAdapterView v=new CustomAdapterView(this.context,device);
                return v;
            }

            // Recycled cells use centerCrop and dontAnimate, while newly built cells use
            // fitCenter. An image can therefore fill its cell differently depending on which path
            // built it.
            Glide.with(this.context)
                    .load(device.getDeviceAddress())
                    .placeholder(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .centerCrop()
                    .dontAnimate()
                    .into(((CustomAdapterView) convertView).ivLogo);


            return convertView;
        }

        /**
         * The filter is created on first use and reused after that, one per adapter.
         */
        @Override
        public Filter getFilter() {
            if(filtro==null)
            {
                filtro=new CustomFilter();
            }
            return filtro;
        }



        /**
         * Matches when the upper-cased name contains the upper-cased text anywhere. For example,
         * "ca" becomes "CA", which matches "Scarf" and "Cat" but not "Dog".
         */
        class CustomFilter extends Filter
        {
            // A função que executa a filtragem roda em uma thread separada (Worker Thread)
            // Assim, performFiltering não interage com a UI e não a bloqueia
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults results=new FilterResults();
                if(constraint != null && constraint.length() > 0) //E se acontecer que a pessoa colocou algum dado no textFilter ?
                {
                    constraint=constraint.toString().toUpperCase(); //Colocamos em uppercase para poder comparar tudo em uppercase
                    List<Device> filtro=new ArrayList<Device>();
                    // Add, Remove and Clear change this list on the UI thread: they take the same lock.
                    synchronized (filtroList)
                    {
                        for (int i = 0; i < filtroList.size(); i++)
                        {
                            if ( filtroList.get(i).getDeviceName().toUpperCase().contains(constraint) ) // O método contains verifica se o nome possui os caracteres, e retorna verdadeiro ou falso.
                            {
                                Device d=new Device(filtroList.get(i).getDeviceName(),filtroList.get(i).getDeviceAddress(),filtroList.get(i).getBitmap(),filtroList.get(i).getDeviceImage(),filtroList.get(i).getDeviceType(),filtroList.get(i).getDeviceStatus(),filtroList.get(i).getDeviceID());//criamos uma cópia do Device que atende ao texto digitado
                                filtro.add(d); //adicionamos essa cópia na lista de filtragem
                            }
                        }
                    }
                    results.count=filtro.size();
                    results.values=filtro;
                }
                else
                {
                    // With no text, the source list itself is returned rather than a copy, so
                    // deviceList becomes m_Devices again.
                    results.count=filtroList.size();
                    results.values=filtroList;
                }

                return results;//O FilterResults retornado é entregue ao publishResults.
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                    FilterResults results)
            {

                // After a non-empty filter, deviceList holds copies, not m_Devices. Add, Update,
                // Remove and Clear change m_Devices and filter again with the typed text, so the
                // copies follow them. Clearing the filter text points deviceList back at the
                // shared list.
                deviceList=(ArrayList<Device>)results.values; // A lista exibida passa a ser o resultado filtrado
                notifyDataSetChanged(); // Atualizamos o Adapter
            }
        }

    }


    /**
     * Stores the text box in filtro, so later list changes filter again with its text, and
     * attaches a listener that filters on every change.
     */
    @SimpleFunction(description = "")
    public void SetFilter(final AndroidViewComponent textBox)
    {
        // Each call adds another listener, so calling it twice filters twice per keystroke.
        // lvAdapter is read when the text changes; while there is none, typing filters nothing.
        filtro=((EditText) textBox.getView());


            filtro.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // O método filter chama performFiltering e publishResults passando o texto digitado
                    if(lvAdapter!=null) { lvAdapter.getFilter().filter(s); }
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start,int count, int after)
                {}
                @Override
                public void afterTextChanged(Editable s)
                {}
            });


    }

    /**
     * Decodes a bitmap from the app's packaged assets by file path.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();

        Bitmap bitmap = null;
        // An unreadable or missing asset yields null. decodeStream also returns null for data it
        // cannot decode.
        try {
                InputStream istr = assetManager.open(filePath);
                bitmap = BitmapFactory.decodeStream(istr);
                istr.close();
        } catch (IOException e) {
        }

        return bitmap;
    }

    /**
     * Loads an image by name from the companion's asset folder on external storage when running in
     * the REPL, and from the packaged assets otherwise. Any exception gives null, and decodeFile
     * also returns null for a missing or unreadable file.
     */
    public Bitmap getBitmapInventor(String nameFile)
    {
        Bitmap myBitmap = null;
        try {
            if(isRepl) {


                File imgFile = new File("/mnt/sdcard/AppInventor/assets/" + nameFile);

                myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

            }else{
                myBitmap = getBitmapFromAsset(context,nameFile);
            }

        } catch (Exception ex) {
        }
        return myBitmap;
    }






}
