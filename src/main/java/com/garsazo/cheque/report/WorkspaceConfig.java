/*
 * Keeps the workspace configuration file: the start workspace, the current workspace name and
 * location, and a list of named workspaces. load() is the entry point. When the file in the
 * workspace folder is missing, it either moves the older copy out of the application folder or
 * builds a single default workspace from the stored preference and saves it, then reads the file
 * back through loadContents. Reading first tries a streaming XML parse and falls back to a JDOM
 * tree walk over the file text. The static loaded flag and lock object let other threads wait
 * until a full parse has finished.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeUtils;
import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.Preferences;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;

public final class WorkspaceConfig
{
    public static String defaultName = "Default";
    /**
     * Stored in the start tag to mean the run opens the current workspace; loadContents looks for
     * it with a hard-coded literal, so the two must stay identical.
     */
    public static String currentMarker = ":_:_:CURRENT:_:_:";
    /**
     * Another start value that load() leaves as is instead of looking it up as a workspace name;
     * it is compared after trimming.
     */
    public static String listMarker = ":_:_:LIST:_:_:";
    
    private String startWorkspace = currentMarker;	// the current workspace when ChequeSystem starts up: could be defined by one of the workspaces below, or the special marker
    private String currentName = "";
    private String currentLocation = "";
    private ArrayList workspaces;	// list of all the defined workspaces; initialized in the constructor
    
    /**
     * Location of the older configuration file, read only by hasAppConfig and migrateConfig.
     */
    private File appConfigFile;
    /**
     * The file every save and every read uses; it is package-private, so other classes in this
     * package can reach it directly.
     */
    File workspaceFile;
    /**
     * Raw text from the last forced read in loadContents; a non-forced read leaves it unchanged.
     */
    public String fileContent;
    /**
     * Static, so it is shared by every instance, including the temporary ones built while parsing;
     * it is set true and lock is notified only after a full forced parse.
     */
    public static boolean loaded = false;
    public static Object lock = new Object();

    /**
     * Both files are named workspace.dat and differ only by the folder DbPatch.resolvePath gives
     * for each key; nothing is read from disk here.
     */
    public WorkspaceConfig()
    {
        workspaces = new ArrayList();		// list of all the defined workspaces
        fileContent = "";
        appConfigFile = new File(DbPatch.resolvePath("APP_PATH"), "workspace.dat");
        workspaceFile = new File(DbPatch.resolvePath("WORKSPACE"), "workspace.dat");
    }

    /**
     * Loads the workspace configuration from the relative config file.
     */
    public final void load() throws IOException
    {
        // Everything in this block runs only when no configuration exists yet; otherwise load goes
        // straight to loadContents.
        if (!workspaceFile.exists())
        {
            // check whether the old config file in the application folder exists
            if (hasAppConfig())
            {
                // A failed move is only printed, and loading goes on to read the workspace file.
                try
                {
                    // move the config file to the workspace folder
                    migrateConfig();
                } catch (IOException ex)
                {
                    ex.printStackTrace();
                }
            } else
            {
                // add the default workspace pointing to the current data location
                // get the data location from preferences
                Preferences prefs = Preferences.userRoot();
                // An unset EvsChs preference gives an empty path, which does not exist; the second
                // test also catches a value made only of spaces.
                File f = new File(prefs.get("EvsChs", ""));
                if ((!f.exists()) || 
                    (prefs.get("EvsChs", "").trim().length() == 0))
                {
                    // On the first run on macOS, the data folder is fixed under the user's
                    // Library/Application Support/ChequeSystem and seeded from the bundled data if
                    // it is absent.
                    if ((MainLauncher.firstRun) &&
                        (ChequeUtils.isMac()))
                    {
                        // initialize the data folder
                        try
                        {
                            String homeDir = System.getProperty("user.home");
                            f = new File(homeDir + "/Library/Application Support/ChequeSystem");
                            
                            File supportFolder = new File(homeDir + "/Library/Application Support/ChequeSystem");
                            // With cleanReset the folder is removed first, so the copy below
                            // always runs and the data starts fresh.
                            if (MainLauncher.cleanReset)
                                ChequeBook.deleteDirectory(supportFolder);
                            
                            if (!supportFolder.exists())
                            {
                                // Copy the default data folder from resources
                                File src = new File(DbPatch.getResourcesDir(), "data");
                                ChequeBook.copyTree(src, supportFolder);
                            }
                        } catch (IOException ex)
                        {
                            ex.printStackTrace();
                        }
                    } else
                    {
                        // On Windows the location may sit under the machine-wide JavaSoft Prefs
                        // keys rather than the user node; the plain key is tried before the
                        // WOW6432Node view, and the first match wins.
                        if (ChequeUtils.isWindows())
                        {
                            // check the JavaSoft directly
                            String wkspcLocation = "";
                            boolean prefs32 = Advapi32Util.registryKeyExists(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE\\JavaSoft\\Prefs");
                            boolean prefs64 = Advapi32Util.registryKeyExists(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE\\WOW6432Node\\JavaSoft\\Prefs");
                            if (prefs32 && Advapi32Util.registryValueExists(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE\\JavaSoft\\Prefs", "/Evs/Chs"))
                            {
                                // get the EvsChs prefs property
                                wkspcLocation = Advapi32Util.registryGetStringValue(
                                            WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE\\JavaSoft\\Prefs",
                                            "/Evs/Chs");
                            } else if (prefs64 && Advapi32Util.registryValueExists(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE\\WOW6432Node\\JavaSoft\\Prefs", "/Evs/Chs"))
                            {
                                // get the EvsChs prefs property
                                wkspcLocation = Advapi32Util.registryGetStringValue(
                                            WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE\\WOW6432Node\\JavaSoft\\Prefs",
                                            "/Evs/Chs");
                            }
                            // An empty string means neither registry value was found, and f keeps
                            // the preference path.
                            if (wkspcLocation.length() > 0)
                            {
                                // The comparison ignores case; only a different registry path
                                // replaces f and is written back to the EvsChs preference.
                                if ((!wkspcLocation.equalsIgnoreCase(f.getAbsolutePath())))
                                {
                                    f = new File(wkspcLocation);
                                    prefs.put("EvsChs", wkspcLocation);
                                }
                            }
                        }
                    }
                }
                // Every branch without a configuration file ends here, so the default workspace
                // points at f even when f still does not exist.
                currentName = defaultName;
                setCurrentLocation(f.getAbsolutePath());

                Workspace wk = new Workspace();
                wk.setName(defaultName);
                wk.setLocation(f.getAbsolutePath());
                // The list then holds exactly this one entry, and save writes it so that
                // loadContents has a file to read.
                workspaces.add(wk);
                // save the new workspace config
                save();
            }
        }

        // at this point, there should be the workspace.dat file !        
        // read the file and load all the workspaces
        loadContents(true);

        // If we couldn't load a valid start workspace, then use CURRENT
        if (startWorkspace.trim().length() > 0)
        {
            // A named start workspace that is not in the list gets an empty location and falls
            // back to the current marker. For example, start "Archive" with only "Default" defined
            // becomes the current marker. An empty start value is left alone.
            if ((!startWorkspace.equals(currentMarker)) &&
                (!startWorkspace.trim().equals(listMarker)))
            {
                // check the location    
                String location = getWorkspaceLocation(startWorkspace);
                if (location.length() == 0)
                    startWorkspace = currentMarker;
            }
        }
    }

    /**
     * Save the configuration to the config file.
     */
    public final void save()
    {
        try
        {
            File f = workspaceFile;
            // Creates the workspace folder on the first save; the result of mkdirs is not checked.
            f.getParentFile().mkdirs();
            
            StringBuffer out = new StringBuffer();
            // write the data to the file
            out.append("<chequesystem_configuration>");
            // Each value is escaped because the XML is built by string concatenation; the readers
            // unescape it again.
            out.append("<start>" + ChequeUtils.escapeHtml(startWorkspace) + "</start>");
            // put the current if it exists   
            if ((currentName.length() == 0) &&
                (currentLocation.length() == 0))
            {
                out.append("<current_name>" + ChequeUtils.escapeHtml(MainLauncher.dataFolder)
                        + "</current_name>");
                out.append("<current_location>" + ChequeUtils.escapeHtml(MainLauncher.dataFolder) 
                        + "</current_location>");
            } else
            {
                out.append("<current_name>" + ChequeUtils.escapeHtml(currentName) 
                        + "</current_name>");
                out.append("<current_location>" + ChequeUtils.escapeHtml(currentLocation)
                        + "</current_location>");
            }


            // put the list
            out.append(Workspace.toXml(workspaces));

            out.append("</chequesystem_configuration>");
            ChequeBook.writeFile(f, out.toString());

        } catch (IOException ex)
        {
            // A write failure is only printed; callers get no signal that the file is stale.
            ex.printStackTrace();
        }
    }

    /**
     * With force, the file text is re-read and the shortcut below may apply, and loaded is set
     * after a full parse; without force, the file is only parsed and neither fileContent nor
     * loaded is touched.
     */
    public final void loadContents(boolean force) throws IOException
    {
        // read the file and load all the workspaces
        File f = workspaceFile;
        if (force)
        {
            fileContent = ChequeBook.readChequeText(f);
            // the start workspace is the current one: read it directly from the text
            if (fileContent.indexOf("<start>:_:_:CURRENT:_:_:</start>") >= 0)
            {			
                startWorkspace = currentMarker;
                // try to load the current
                Pattern pat = Pattern.compile("<current_name>.*?</current_name>");
                Matcher mat = pat.matcher(fileContent);
                if (mat.find())
                {
                    String name = mat.group(0);
                    // Strips the tags and then undoes the escaping that save applied.
                    name = name.replaceAll("<[^>]+>", "");
                    name = ChequeUtils.unescapeHtml(name);
                    this.currentName = name;
                }
                pat = Pattern.compile("<current_location>.*?</current_location>");
                mat = pat.matcher(fileContent);
                if (mat.find())
                {
                    String loc = mat.group(0);
                    loc = loc.replaceAll("<[^>]+>", "");
                    loc = ChequeUtils.unescapeHtml(loc);
                    this.setCurrentLocation(loc);
                }

                // start the thread to load all the workspaces
                new ConfigSyncThread(this).start();
                
                // Returns before loaded is set or lock is notified; the workspace list is left to
                // ConfigSyncThread, which is handed this instance.
                return;
            }

            parseXmlFile(f);
            loaded = true;
            // notifyAll must be called while holding the monitor, which is why the synchronized
            // block is needed; it wakes threads waiting on lock.
            synchronized (lock) { lock.notifyAll(); }
        } else
            parseXmlFile(f);
    }

    @Override
    public final String toString()
    {
        return currentName;
    }

    public final boolean hasAppConfig()
    {
        if ((appConfigFile.exists()))
            return true;
        return false;
    }

    /**
     * The copy comes first, so if it throws, the delete is never reached and the old file stays in
     * place; the delete result is ignored.
     */
    public final void migrateConfig() throws IOException
    {
        // copy the config file, then remove the old one
        ChequeBook.copyFile(appConfigFile, workspaceFile);
        appConfigFile.delete();
    }

    private void parseXmlFile(File f) throws IOException
    {
        // Values go into a temporary config and are copied to this only after the whole document
        // is read, so a parse error leaves this instance unchanged.
        WorkspaceConfig cfg = new WorkspaceConfig();
        ArrayList tmpWorkspaces = new ArrayList();
        boolean success = false;
        FileInputStream fis = null;
        try  
        {
           XMLInputFactory factory = XMLInputFactory.newInstance();
           factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
           fis = new FileInputStream(f);
           XMLStreamReader reader = factory.createXMLStreamReader(fis);

            // The two nextTag calls skip the root element and land on its first child, so the loop
            // starts on that child's start tag.
            reader.nextTag(); // Advance to the root element
            reader.nextTag(); // Advance to the first child element
            Workspace wkspc = null;
            
            while (reader.hasNext())
            {
                if (reader.isStartElement())
                {
                    // Tag names are lowercased, so tags match whatever their case.
                    String tag = reader.getLocalName().toLowerCase();
                    if (tag.equals("workspace"))
                        wkspc = new Workspace();
                    else if (tag.equals("name"))
                        wkspc.setName(reader.getElementText());
                    else if (tag.equals("location"))
                        wkspc.setLocation(reader.getElementText());
                    else if (tag.equals("current_name"))
                        cfg.setCurrentName(reader.getElementText());
                    else if (tag.equals("current_location"))
                        cfg.setCurrentLocation(reader.getElementText());
                    else if (tag.equals("start"))
                        cfg.setStartWorkspace(reader.getElementText());
                }
                else if (reader.isEndElement())
                {
                   // A workspace is added to the list only at its end tag, after its name and
                   // location have been read.
                   if (reader.getLocalName().equalsIgnoreCase("workspace"))
                   {
                      tmpWorkspaces.add(wkspc);
                      wkspc = null;
                   }
                }
   
                // getElementText leaves the reader on that element's end tag, and next moves past
                // it.
                reader.next();
            }
            cfg.workspaces = tmpWorkspaces;
            reader.close();
            
            // copy the properties
            this.currentName = cfg.getCurrentName();
            this.setCurrentLocation(cfg.getCurrentLocation().trim());
            this.startWorkspace = cfg.getStartWorkspace();
            this.workspaces = cfg.getWorkspaces();
            success = true;
        } catch (XMLStreamException ex) 
        {
           ex.printStackTrace();
        } catch (FileNotFoundException ex) 
        {
           ex.printStackTrace();
        } catch (IOException ex)
        {
			ex.printStackTrace();
		} finally
        {
            if (fis != null)
            {
                try
                {
                    fis.close();
                } catch (IOException ex)
                {
                    ex.printStackTrace();
                }
            }
        }

        // Any failure above falls back to reading the raw text and parsing it with JDOM; an
        // IOException from that read propagates to the caller.
        if (!success)
        {
			String contents = ChequeBook.readChequeText(workspaceFile);
			parseXmlString(contents);
        }
    }

	private void parseXmlString(String contents)
	{
		// try a simple parse
		StringReader in = new StringReader(contents);
		ArrayList list = new ArrayList();
		// Blank text skips parsing, which leaves the list empty and this instance unchanged.
		if ((contents.trim().length() > 0))
		{
			SAXBuilder bldr = new SAXBuilder();
			bldr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			bldr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			try
			{
				Document doc = bldr.build(in);
				collectFromNode(list, new WorkspaceConfig(), "", doc, 0, contents);
			} catch (JDOMException ex)
			{
				ex.printStackTrace();
			} catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
		// Values are applied only when exactly one root configuration was collected; otherwise
		// this instance keeps its previous values.
		if (list.size() == 1)
		{
			WorkspaceConfig cfg = (WorkspaceConfig) list.get(0);
			this.currentName = cfg.getCurrentName();
			this.setCurrentLocation(cfg.getCurrentLocation().trim());
			this.startWorkspace = cfg.getStartWorkspace();
			this.workspaces = cfg.getWorkspaces();
		}
	}

	/**
	 * pName carries the parent element's name so that a Text node knows which field it fills. A
	 * configuration is added to list when its root element finishes.
	 */
	private static void collectFromNode(ArrayList list, WorkspaceConfig cfg, String pName,
		Object node, int depth, String xml)
	{
		// explore the node recursively
		if (node instanceof Element)
		{
			Element elem = (Element) node;
			// Each root element starts a fresh configuration, which replaces the placeholder
			// passed in from parseXmlString.
			if (elem.getName().equals("chequesystem_configuration"))
				cfg = new WorkspaceConfig();
			String newName = elem.getName();
			// The children of workspace_list are not walked; the list is instead parsed by
			// Workspace.parseXml from the whole XML text.
			if (!newName.equals("workspace_list"))
			{
				List children = elem.getContent();
				Iterator ite = children.iterator();
				while (ite.hasNext())
				{
					// collect the similar substructures
					collectFromNode(list, cfg, newName, ite.next(), depth + 1, xml);
				}
			} else
			{
				// read the workspaces from the whole text
				ArrayList wkspcs = Workspace.parseXml(xml);
				cfg.workspaces = wkspcs;
			}
			
			// The configuration is added after all its children have been visited, so it already
			// holds every field.
			if (elem.getName().equalsIgnoreCase("chequesystem_configuration"))
			{
				// finished building a configuration
				list.add(cfg);
				return;
			}
		} else
		{
			if (node instanceof Document)
			{
				Document doc = (Document) node;
				// iterate through the list of elements
				List children = doc.getContent();
				Iterator ite = children.iterator();
				while (ite.hasNext())
				{
					// collect the similar substructures
					collectFromNode(list, cfg, pName, ite.next(), depth + 1, xml);
				}
			} else
			if (node instanceof Text)
			{
				Text text = (Text) node;
				// Text directly under the root, such as whitespace between elements, matches none
				// of these names and is ignored.
				if (pName.equals("current_name"))
					cfg.setCurrentName(text.getText());
				else if (pName.equals("current_location"))
					cfg.setCurrentLocation(text.getText());
				else if (pName.equals("start"))
					cfg.setStartWorkspace(text.getText());
			}
		}
	}

    public final String getCurrentName()
    {
        return currentName;
    }

    public final void setCurrentName(String currentName)
    {
        this.currentName = currentName;
    }

    /**
     * Returns the live list, so changes made by callers show up in this configuration and in the
     * next save.
     */
    public final ArrayList getWorkspaces()
    {
        return workspaces;
    }

    public final String getCurrentLocation()
    {
        // The stored value was already trimmed by the setter, and it is trimmed again here.
        return currentLocation.trim();
    }

    public final void setCurrentLocation(String currentLocation)
    {
        // Every location passes through trim and ChequeUtils.validateWorkspacePath; a null
        // argument throws NullPointerException at trim.
        this.currentLocation = ChequeUtils.validateWorkspacePath(currentLocation.trim());
    }

    public final String getStartWorkspace()
    {
        return startWorkspace;
    }

    public final void setStartWorkspace(String startWorkspace)
    {
        this.startWorkspace = startWorkspace;
    }

    /**
     * Returns the location of the first workspace whose name matches exactly, case included, or an
     * empty string when none matches or the list is empty; load treats that empty string as a
     * missing workspace.
     */
    public final String getWorkspaceLocation(String name)
    {
        String location = "";
        for (Iterator it = workspaces.iterator(); it.hasNext();)
        {
            Workspace wk = (Workspace) it.next();
            // get the name
            if (wk.getName().equals(name))
            {
                location = wk.getLocation();
                break;
            }
        }
        return location;
    }

    /**
     * Builds a new Workspace from the current fields on every call rather than returning an entry
     * from the list.
     */
    public final Workspace getCurrentWorkspace()
    {
        Workspace wk = 
                new Workspace();
        wk.setName(currentName);
        wk.setLocation(currentLocation);
        return wk;
    }
    
    // Used by SchemaMigrator when it moves the stored data folder: whether the old configuration
    // file in the application folder exists, moving it into the workspace folder, writing the
    // configuration again, and the data folder this run uses (the current workspace, or the one
    // given with -workspace).
    public final boolean exists()
    {
        return hasAppConfig();
    }

    public final void delete() throws IOException
    {
        // Moves rather than only deletes: the old file is first copied into the workspace folder.
        migrateConfig();
    }

    public final void create()
    {
        // Writes whatever state this instance holds at the moment of the call.
        save();
    }

    public final String getPath()
    {
        // Returns MainLauncher.dataFolder, not currentLocation.
        return MainLauncher.dataFolder;
    }

    public final File getWorkspaceFile()
    {
        return workspaceFile;
    }    
}
