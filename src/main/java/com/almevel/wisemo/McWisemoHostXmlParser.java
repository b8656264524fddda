/*
 * Reads and rewrites the host name stored in the hostname attribute of the first "naming" element
 * of an XML file, whose path is fixed when the parser is built. Both methods parse the file again
 * from disk on each call and keep no state other than the path. Every parse, I/O or write failure
 * is logged and swallowed, so callers learn of it only through getHostName returning null.
 * setHostName also forces the naming mode to the value that getHostName needs before it will
 * report the stored name.
 */
package com.almevel.wisemo;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

@SuppressLint("All")
public class McWisemoHostXmlParser
{
    private static final String TAG = "McWisemoHostXmlParser";

    private static final String XML_ELEMENT_NAMING = "naming";
    private static final String XML_ATTRIBUTE_NAMING_MODE = "naming_mode";
    private static final String XML_ATTRIBUTE_HOSTNAME = "hostname";

    /**
     * getHostName reports the stored name only when the naming_mode attribute equals this value,
     * ignoring case, and setHostName forces the attribute to it.
     */
    private static final String VALID_NAMING_MODE = "naming_mode_enter_or_leave_blank";

    private String mXmlFileName;

    public McWisemoHostXmlParser(String xmlFileName)
    {
        mXmlFileName = xmlFileName;

        Log.i(TAG, "McWisemoHostXmlParser::Create parser for " + mXmlFileName);
    }

    /**
     * Returns null if the file is missing, has no naming element or fails to parse. It returns an
     * empty string if the element exists but the mode differs or the hostname attribute is absent,
     * and the attribute value otherwise.
     */
    public String getHostName()
    {
        String hostName = null;
        DocumentBuilderFactory docFactory = null;

        File xmlFile = new File(mXmlFileName);
        if (!xmlFile.exists())
        {
            Log.e(TAG, "McWisemoHostXmlParser::getHostName - Unable to get hostname: " + mXmlFileName + " doesn't exist");
        }
        else
        {
            docFactory = DocumentBuilderFactory.newInstance();

            // Parse the document
            try
            {
                DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
                Document document = docBuilder.parse("file://" + mXmlFileName);

                NodeList namingNode = document.getElementsByTagName(XML_ELEMENT_NAMING);
                if (namingNode.getLength() != 0)
                {
                    // Once a naming element is found, the result is at least an empty string,
                    // which tells "element present" apart from the null of a missing file or
                    // element.
                    hostName = "";
                    // Only the first naming element is considered, even when the file holds
                    // several.
                    Node namingNodeNode = namingNode.item(0);

                    NamedNodeMap attributeMap = namingNodeNode.getAttributes();

                    if (attributeMap != null)
                    {
                        Node namingModeNode = attributeMap.getNamedItem(XML_ATTRIBUTE_NAMING_MODE);

                        if (namingModeNode != null)
                        {
                            if (namingModeNode.getNodeValue().equalsIgnoreCase(VALID_NAMING_MODE))
                            {
                                Node hostNameNode = attributeMap.getNamedItem(XML_ATTRIBUTE_HOSTNAME);
                                if (hostNameNode != null)
                                {
                                    hostName = hostNameNode.getNodeValue();
                                }
                            }
                        }
                    }
                }
            }
            catch (ParserConfigurationException e)
            {
                Log.e(TAG, "McWisemoHostXmlParser::getHostName - Unable to get hostname: parser configuration error");

            }
            catch (SAXException e)
            {
                Log.e(TAG, "McWisemoHostXmlParser::getHostName - Unable to get hostname: parsing error");

            }
            catch (IOException e)
            {
                Log.e(TAG, "McWisemoHostXmlParser::getHostName - Unable to get hostname: IO error");
            }
        }

        Log.i(TAG, "McWisemoHostXmlParser::getHostName - Current host name: " + hostName);
        return hostName;
    }

    /**
     * Rewrites the whole file only when a hostname attribute already exists; this method never
     * creates that attribute.
     */
    public void setHostName(String hostName)
    {
        try
        {
            File xmlFile = new File(mXmlFileName);
            if (!xmlFile.exists())
            {
                Log.i(TAG, "McWisemoHostXmlParser::setHostName - Unable to set hostname: " + mXmlFileName + " doesn't exist");
            }
            else
            {
                DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

                Document document = docBuilder.parse("file://" + mXmlFileName);

                NodeList namingNodeList = document.getElementsByTagName(XML_ELEMENT_NAMING);
                if (namingNodeList.getLength() == 0)
                {
                    Log.e(TAG, "McWisemoHostXmlParser::setHostName - Unable to find attribute: " + XML_ATTRIBUTE_NAMING_MODE);
                }
                else
                {
                    Node namingNode = namingNodeList.item(0);
                    NamedNodeMap namingAttributes = namingNode.getAttributes();

                    if (namingAttributes != null)
                    {
                        // Naming mode
                        Node namingModeNode = namingAttributes.getNamedItem(XML_ATTRIBUTE_NAMING_MODE);

                        // A missing mode attribute is added through the Element interface, since a
                        // NamedNodeMap cannot create one.
                        if (namingModeNode == null)
                        {
                            ((Element)namingNode).setAttribute(XML_ATTRIBUTE_NAMING_MODE, VALID_NAMING_MODE);
                        }
                        else if (!namingModeNode.getNodeValue().equalsIgnoreCase(VALID_NAMING_MODE))
                        {
                            // For an attribute node, setTextContent replaces its value.
                            namingModeNode.setTextContent(VALID_NAMING_MODE);
                            Log.i(TAG, "McWisemoHostXmlParser::setHostName - Set mode: " + VALID_NAMING_MODE);
                        }

                        // Hostname
                        Node hostNameNode = namingAttributes.getNamedItem(XML_ATTRIBUTE_HOSTNAME);
                        // The document is written back only inside this branch, so a mode change
                        // made above reaches disk only when the hostname attribute exists.
                        if (hostNameNode != null)
                        {
                            hostNameNode.setTextContent(hostName);
                            Log.i(TAG, "McWisemoHostXmlParser::setHostName - Set hostname: " + hostName);

                            TransformerFactory transformerFactory = TransformerFactory.newInstance();
                            Transformer transformer = transformerFactory.newTransformer();
                            DOMSource xmlSource = new DOMSource(document);
                            // The Transformer serialises the whole DOM over the original file with
                            // default output settings, so formatting may differ from the input.
                            StreamResult xmlResult = new StreamResult(new File(mXmlFileName));
                            transformer.transform(xmlSource, xmlResult);
                        }
                        else
                        {
                            Log.e(TAG, "McWisemoHostXmlParser::setHostName - Unable to find item: " + XML_ATTRIBUTE_HOSTNAME);
                        }
                    }
                }
            }
        }
        catch (ParserConfigurationException e)
        {
            // Each catch only logs the failure, and setHostName returns normally whether or not
            // the file was changed.
            Log.e(TAG, "McWisemoHostXmlParser::setHostName - Unable to get hostname: parser configuration error");

        }
        catch (TransformerException e)
        {
            Log.e(TAG, "McWisemoHostXmlParser::setHostName - Unable to get hostname: transformer error");
        }
        catch (SAXException e)
        {
            Log.e(TAG, "McWisemoHostXmlParser::setHostName - Unable to get hostname: parsing error");

        }
        catch (IOException e)
        {
            Log.e(TAG, "McWisemoHostXmlParser::setHostName - Unable to get hostname: IO error");
        }
    }
}
