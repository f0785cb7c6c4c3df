/*
 * Builds the slideshow editor's main window and turns its fields into settings for each slide and
 * for the whole video. The constructor fills the size and format combo boxes from preset XML
 * resources and binds the slide list to the shared `slides` model. `addImages` builds
 * `SlideShowItem`s on a worker thread and appends them on the event thread. Selecting slides
 * copies the first selected slide's settings into the slide panel, and Apply writes them back to
 * every selected slide. Generate snapshots the list, starts the generator thread and a progress
 * window, and waits for the generator off the event thread. When it ends, the status line reports
 * whether the output file exists.
 */
package selbetix;

import java.awt.Component;
import java.io.File;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

import selbetix.dialogs.ProgressWindowManager;
import selbetix.presets.OutputPreset;
import selbetix.presets.OutputPresetManager;
import selbetix.presets.SizePreset;
import selbetix.presets.SizePresetManager;
import selbetix.slidegenerator.SlideGenerator;
import selbetix.slideshow.SlideShowItem;

/**
 * The application's main frame: the slide list, the selected slide's
 * settings, the slideshow's defaults and the output options.
 */
public class SelbeTixView extends FrameView {

    /**
     * Backs `slidesList` and is read or changed only on the event thread: `process`, the button
     * handlers and generate all run there. Generate copies its elements into an array, so later
     * adds or removes don't reach a running generator, though the item objects themselves are
     * shared.
     */
    private final DefaultListModel<SlideShowItem> slides = new DefaultListModel<SlideShowItem>();

    /**
     * `initComponents` must run first, because `mainPanel` and the combo boxes are null until it
     * has created them.
     */
    public SelbeTixView(SingleFrameApplication app) {
        super(app);
        initComponents();
        setComponent(mainPanel);

        SizePresetManager sizePresets = new SizePresetManager();
        // `getClass().getResource` resolves the name relative to the `selbetix` package, so the
        // file is looked up as `selbetix/resources/presets.xml` on the classpath.
        sizePresets.loadPresetsFromXMLFile(getClass().getResource("resources/presets.xml"));
        sizeComboBox.setModel(new DefaultComboBoxModel<SizePreset>(sizePresets.getPresets()));
        OutputPresetManager outputPresets = new OutputPresetManager();
        outputPresets.loadPresetsFromXMLFile(getClass().getResource("resources/outputPresets.xml"));
        formatComboBox.setModel(new DefaultComboBoxModel<OutputPreset>(outputPresets.getPresets()));

        slidesList.setModel(slides);
        // `super` is called first so the label gets the list's selection colours and font; only
        // the icon and text are then replaced. The renderer returns itself because
        // `DefaultListCellRenderer` is the label. The cast holds because the model only ever
        // receives `SlideShowItem`s.
        slidesList.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                SlideShowItem item = (SlideShowItem) value;
                setIcon(item.getIcon());
                // The `slidesList.item` resource is a format that takes seven arguments, in this
                // order: name, width, height, transition, resize policy, duration and background
                // colour.
                setText(getResourceMap().getString("slidesList.item", item.getName(), item.getWidth(), item.getHeight(),
                        item.getTransitionTypeAsString(), item.getResizePolicyAsString(),
                        item.getDurationAsString(), item.getBgColorAsString()));
                return this;
            }
        });
    }

    /**
     * Appends a slide for each file, in the given order; the images are read
     * in the background.
     */
    void addImages(final File[] files) {
        // Paired with `notifyEnd` in `done`, which runs on the event thread even if the background
        // loop throws.
        statusAnimation.notifyStart();
        new SwingWorker<Void, SlideShowItem>() {
            @Override
            protected Void doInBackground() {
                // Each item is built on the worker thread, so reading the images doesn't block the
                // UI. `publish` hands the items over in file order.
                for (File file : files) {
                    publish(new SlideShowItem(file.getPath()));
                }
                return null;
            }

            @Override
            protected void process(List<SlideShowItem> items) {
                // `process` runs on the event thread with batches of published items, so the model
                // is only changed there. The batches keep their order, so the slides appear in the
                // same order as `files`.
                for (SlideShowItem item : items) {
                    slides.addElement(item);
                }
            }

            @Override
            protected void done() {
                statusAnimation.notifyEnd();
            }
        }.execute();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every component is created before any is configured, so the listeners and `add` calls
        // below can refer to any field.
        mainPanel = new javax.swing.JPanel();
        slidesPanel = new javax.swing.JPanel();
        slidesScrollPane = new javax.swing.JScrollPane();
        slidesList = new javax.swing.JList<SlideShowItem>();
        slidesButtonsPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        removeButton = new javax.swing.JButton();
        settingsPanel = new javax.swing.JPanel();
        slidePanel = new javax.swing.JPanel();
        slideTransitionLabel = new javax.swing.JLabel();
        slideTransitionComboBox = new javax.swing.JComboBox<SlideShowItem.transition>();
        slideResizeLabel = new javax.swing.JLabel();
        slideResizeComboBox = new javax.swing.JComboBox<SlideShowItem.resizePolicy>();
        slideDurationLabel = new javax.swing.JLabel();
        slideDurationField = new javax.swing.JTextField();
        slideDefaultColorCheckBox = new javax.swing.JCheckBox();
        slideColorBox = new selbetix.customcontrols.ColorBox();
        applyButton = new javax.swing.JButton();
        defaultsPanel = new javax.swing.JPanel();
        sizeLabel = new javax.swing.JLabel();
        sizeComboBox = new javax.swing.JComboBox<SizePreset>();
        widthLabel = new javax.swing.JLabel();
        widthField = new javax.swing.JTextField();
        heightLabel = new javax.swing.JLabel();
        heightField = new javax.swing.JTextField();
        durationLabel = new javax.swing.JLabel();
        durationField = new javax.swing.JTextField();
        resizeLabel = new javax.swing.JLabel();
        resizeComboBox = new javax.swing.JComboBox<SlideShowItem.resizePolicy>();
        transitionLabel = new javax.swing.JLabel();
        transitionComboBox = new javax.swing.JComboBox<SlideShowItem.transition>();
        bgColorLabel = new javax.swing.JLabel();
        bgColorBox = new selbetix.customcontrols.ColorBox();
        outputPanel = new javax.swing.JPanel();
        formatLabel = new javax.swing.JLabel();
        formatComboBox = new javax.swing.JComboBox<OutputPreset>();
        useAudioCheckBox = new javax.swing.JCheckBox();
        audioField = new javax.swing.JTextField();
        folderLabel = new javax.swing.JLabel();
        folderField = new javax.swing.JTextField();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        audioBrowseButton = new javax.swing.JButton();
        folderBrowseButton = new javax.swing.JButton();
        generateButton = new javax.swing.JButton();
        statusPanel = new javax.swing.JPanel();
        statusLabel = new javax.swing.JLabel();
        statusAnimation = new selbetix.customcontrols.AJAXProgressPanel();

        org.jdesktop.application.ResourceMap resourceMap = getResourceMap();

        // The names set here are what `SelbeTixViewTest.find` looks components up by, so renaming
        // a component breaks the test.
        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setLayout(new java.awt.BorderLayout());

        slidesPanel.setName("slidesPanel"); // NOI18N
        slidesPanel.setLayout(new java.awt.BorderLayout());

        slidesScrollPane.setName("slidesScrollPane"); // NOI18N
        // Only the preferred size is set; the list area takes this size when the frame is packed.
        slidesScrollPane.setPreferredSize(new java.awt.Dimension(420, 420));

        slidesList.setName("slidesList"); // NOI18N
        // Fires on every selection change, including the ones that removal and `setSelectedIndex`
        // cause.
        slidesList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                slidesListValueChanged(evt);
            }
        });
        slidesScrollPane.setViewportView(slidesList);

        slidesPanel.add(slidesScrollPane, java.awt.BorderLayout.CENTER);

        slidesButtonsPanel.setName("slidesButtonsPanel"); // NOI18N

        addButton.setText(resourceMap.getString("addButton.text")); // NOI18N
        addButton.setName("addButton"); // NOI18N
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });
        slidesButtonsPanel.add(addButton);

        removeButton.setText(resourceMap.getString("removeButton.text")); // NOI18N
        removeButton.setName("removeButton"); // NOI18N
        removeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });
        slidesButtonsPanel.add(removeButton);

        slidesPanel.add(slidesButtonsPanel, java.awt.BorderLayout.SOUTH);

        mainPanel.add(slidesPanel, java.awt.BorderLayout.CENTER);

        settingsPanel.setName("settingsPanel"); // NOI18N
        // Stacks the three titled panels top to bottom: slide, defaults, output.
        settingsPanel.setLayout(new javax.swing.BoxLayout(settingsPanel, javax.swing.BoxLayout.Y_AXIS));

        slidePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("slidePanel.border.title"))); // NOI18N
        slidePanel.setName("slidePanel"); // NOI18N
        // Zero rows with two columns means as many rows as needed. Components fill the cells left
        // to right, so the order of the `add` calls pairs each label with the control after it.
        // The lone Apply button takes the left cell of the last row.
        slidePanel.setLayout(new java.awt.GridLayout(0, 2, 4, 2));

        slideTransitionLabel.setText(resourceMap.getString("slideTransitionLabel.text")); // NOI18N
        slideTransitionLabel.setName("slideTransitionLabel"); // NOI18N
        slidePanel.add(slideTransitionLabel);

        // The per-slide combo boxes offer every enum value, in declaration order.
        slideTransitionComboBox.setModel(new javax.swing.DefaultComboBoxModel<SlideShowItem.transition>(SlideShowItem.transition.values()));
        slideTransitionComboBox.setName("slideTransitionComboBox"); // NOI18N
        slidePanel.add(slideTransitionComboBox);

        slideResizeLabel.setText(resourceMap.getString("slideResizeLabel.text")); // NOI18N
        slideResizeLabel.setName("slideResizeLabel"); // NOI18N
        slidePanel.add(slideResizeLabel);

        slideResizeComboBox.setModel(new javax.swing.DefaultComboBoxModel<SlideShowItem.resizePolicy>(SlideShowItem.resizePolicy.values()));
        slideResizeComboBox.setName("slideResizeComboBox"); // NOI18N
        slidePanel.add(slideResizeComboBox);

        slideDurationLabel.setText(resourceMap.getString("slideDurationLabel.text")); // NOI18N
        slideDurationLabel.setName("slideDurationLabel"); // NOI18N
        slidePanel.add(slideDurationLabel);

        slideDurationField.setName("slideDurationField"); // NOI18N
        slidePanel.add(slideDurationField);

        // Checked means the slide keeps a null background colour, and Apply and the selection
        // handler both read the box that way.
        slideDefaultColorCheckBox.setSelected(true);
        slideDefaultColorCheckBox.setText(resourceMap.getString("slideDefaultColorCheckBox.text")); // NOI18N
        slideDefaultColorCheckBox.setName("slideDefaultColorCheckBox"); // NOI18N
        slidePanel.add(slideDefaultColorCheckBox);

        slideColorBox.setName("slideColorBox"); // NOI18N
        slidePanel.add(slideColorBox);

        applyButton.setText(resourceMap.getString("applyButton.text")); // NOI18N
        applyButton.setName("applyButton"); // NOI18N
        applyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });
        slidePanel.add(applyButton);

        settingsPanel.add(slidePanel);

        defaultsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("defaultsPanel.border.title"))); // NOI18N
        defaultsPanel.setName("defaultsPanel"); // NOI18N
        defaultsPanel.setLayout(new java.awt.GridLayout(0, 2, 4, 2));

        sizeLabel.setText(resourceMap.getString("sizeLabel.text")); // NOI18N
        sizeLabel.setName("sizeLabel"); // NOI18N
        defaultsPanel.add(sizeLabel);

        sizeComboBox.setName("sizeComboBox"); // NOI18N
        // Selecting a size preset either fills and locks the width and height fields or unlocks
        // them.
        sizeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sizeComboBoxActionPerformed(evt);
            }
        });
        defaultsPanel.add(sizeComboBox);

        widthLabel.setText(resourceMap.getString("widthLabel.text")); // NOI18N
        widthLabel.setName("widthLabel"); // NOI18N
        defaultsPanel.add(widthLabel);

        // Width and height start with resource text, not with a preset's numbers.
        widthField.setText(resourceMap.getString("widthField.text")); // NOI18N
        widthField.setName("widthField"); // NOI18N
        defaultsPanel.add(widthField);

        heightLabel.setText(resourceMap.getString("heightLabel.text")); // NOI18N
        heightLabel.setName("heightLabel"); // NOI18N
        defaultsPanel.add(heightLabel);

        heightField.setText(resourceMap.getString("heightField.text")); // NOI18N
        heightField.setName("heightField"); // NOI18N
        defaultsPanel.add(heightField);

        durationLabel.setText(resourceMap.getString("durationLabel.text")); // NOI18N
        durationLabel.setName("durationLabel"); // NOI18N
        defaultsPanel.add(durationLabel);

        durationField.setText(resourceMap.getString("durationField.text")); // NOI18N
        durationField.setName("durationField"); // NOI18N
        defaultsPanel.add(durationField);

        resizeLabel.setText(resourceMap.getString("resizeLabel.text")); // NOI18N
        resizeLabel.setName("resizeLabel"); // NOI18N
        defaultsPanel.add(resizeLabel);

        // `DefaultComboBoxModel` built from an array selects the first entry, so CROP is the
        // starting default resize policy. In the same way, CROSSFADE is the starting default
        // transition below.
        resizeComboBox.setModel(new javax.swing.DefaultComboBoxModel<SlideShowItem.resizePolicy>(new SlideShowItem.resizePolicy[] { SlideShowItem.resizePolicy.CROP, SlideShowItem.resizePolicy.SCALE, SlideShowItem.resizePolicy.STRETCH }));
        resizeComboBox.setName("resizeComboBox"); // NOI18N
        defaultsPanel.add(resizeComboBox);

        transitionLabel.setText(resourceMap.getString("transitionLabel.text")); // NOI18N
        transitionLabel.setName("transitionLabel"); // NOI18N
        defaultsPanel.add(transitionLabel);

        transitionComboBox.setModel(new javax.swing.DefaultComboBoxModel<SlideShowItem.transition>(new SlideShowItem.transition[] { SlideShowItem.transition.CROSSFADE, SlideShowItem.transition.WIPE, SlideShowItem.transition.NONE }));
        transitionComboBox.setName("transitionComboBox"); // NOI18N
        defaultsPanel.add(transitionComboBox);

        bgColorLabel.setText(resourceMap.getString("bgColorLabel.text")); // NOI18N
        bgColorLabel.setName("bgColorLabel"); // NOI18N
        defaultsPanel.add(bgColorLabel);

        bgColorBox.setName("bgColorBox"); // NOI18N
        defaultsPanel.add(bgColorBox);

        settingsPanel.add(defaultsPanel);

        outputPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("outputPanel.border.title"))); // NOI18N
        outputPanel.setName("outputPanel"); // NOI18N
        outputPanel.setLayout(new java.awt.GridLayout(0, 2, 4, 2));

        formatLabel.setText(resourceMap.getString("formatLabel.text")); // NOI18N
        formatLabel.setName("formatLabel"); // NOI18N
        outputPanel.add(formatLabel);

        // Its model, the output presets, is set in the constructor.
        formatComboBox.setName("formatComboBox"); // NOI18N
        outputPanel.add(formatComboBox);

        useAudioCheckBox.setText(resourceMap.getString("useAudioCheckBox.text")); // NOI18N
        useAudioCheckBox.setName("useAudioCheckBox"); // NOI18N
        // The checkbox sits in the left cell and `audioField` in the right cell of the same row.
        outputPanel.add(useAudioCheckBox);

        audioField.setName("audioField"); // NOI18N
        outputPanel.add(audioField);

        folderLabel.setText(resourceMap.getString("folderLabel.text")); // NOI18N
        folderLabel.setName("folderLabel"); // NOI18N
        outputPanel.add(folderLabel);

        folderField.setName("folderField"); // NOI18N
        outputPanel.add(folderField);

        nameLabel.setText(resourceMap.getString("nameLabel.text")); // NOI18N
        nameLabel.setName("nameLabel"); // NOI18N
        outputPanel.add(nameLabel);

        nameField.setText(resourceMap.getString("nameField.text")); // NOI18N
        nameField.setName("nameField"); // NOI18N
        outputPanel.add(nameField);

        audioBrowseButton.setText(resourceMap.getString("audioBrowseButton.text")); // NOI18N
        audioBrowseButton.setName("audioBrowseButton"); // NOI18N
        audioBrowseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                audioBrowseButtonActionPerformed(evt);
            }
        });
        // The two browse buttons share a row, and Generate then sits alone in the last row.
        outputPanel.add(audioBrowseButton);

        folderBrowseButton.setText(resourceMap.getString("folderBrowseButton.text")); // NOI18N
        folderBrowseButton.setName("folderBrowseButton"); // NOI18N
        folderBrowseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                folderBrowseButtonActionPerformed(evt);
            }
        });
        outputPanel.add(folderBrowseButton);

        generateButton.setText(resourceMap.getString("generateButton.text")); // NOI18N
        generateButton.setName("generateButton"); // NOI18N
        generateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                generateButtonActionPerformed(evt);
            }
        });
        outputPanel.add(generateButton);

        settingsPanel.add(outputPanel);

        // `BorderLayout` gives CENTER the leftover space, so the slide list grows when the window
        // is resized while the settings column keeps its preferred width.
        mainPanel.add(settingsPanel, java.awt.BorderLayout.EAST);

        statusPanel.setName("statusPanel"); // NOI18N
        statusPanel.setLayout(new java.awt.BorderLayout());

        statusLabel.setText(resourceMap.getString("statusLabel.text")); // NOI18N
        statusLabel.setName("statusLabel"); // NOI18N
        statusPanel.add(statusLabel, java.awt.BorderLayout.CENTER);

        statusAnimation.setName("statusAnimation"); // NOI18N
        // `statusAnimation` is shared by `addImages` and generate, which both call `notifyStart`
        // and `notifyEnd` on it.
        statusPanel.add(statusAnimation, java.awt.BorderLayout.EAST);

        mainPanel.add(statusPanel, java.awt.BorderLayout.SOUTH);
    }

    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        // Several files can be picked in one dialog, and they are passed to `addImages` in the
        // order the chooser returns them. Cancelling adds nothing.
        chooser.setMultiSelectionEnabled(true);
        // The filter lists image files by extension. `FileNameExtensionFilter` compares extensions
        // case-insensitively, so `A.JPG` is listed too.
        chooser.setFileFilter(new FileNameExtensionFilter(getResourceMap().getString("imageFilter.description"),
                "jpg", "jpeg", "png", "gif", "bmp"));
        if (chooser.showOpenDialog(getFrame()) == JFileChooser.APPROVE_OPTION)
            addImages(chooser.getSelectedFiles());
    }

    private void removeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // `getSelectedIndices` returns ascending indices, so removal goes from the highest index
        // down. Removing in ascending order would shift later slides: with indices {1, 3} in a
        // four-slide list, removing 1 first leaves three slides, and index 3 would then be out of
        // range. An empty selection removes nothing.
        int[] selected = slidesList.getSelectedIndices();
        for (int i = selected.length - 1; i >= 0; i--)
            slides.remove(selected[i]);
    }

    private void slidesListValueChanged(javax.swing.event.ListSelectionEvent evt) {
        // `getSelectedValue` returns the slide at the lowest selected index. It is null when
        // nothing is selected, for example right after a removal, and then the fields keep their
        // previous contents.
        SlideShowItem item = slidesList.getSelectedValue();
        if (item == null)
            return;
        slideTransitionComboBox.setSelectedItem(item.getTransitionType());
        slideResizeComboBox.setSelectedItem(item.getResizePolicy());
        // The default-duration flag is shown as an empty field, which Apply turns back into the
        // flag.
        slideDurationField.setText(item.getDuration() == SlideShowItem.defaultDisplayTimeFlag ? "" : String.valueOf(item.getDuration()));
        slideDefaultColorCheckBox.setSelected(item.getBgColor() == null);
        // A null colour leaves the colour box as it was and only ticks the default checkbox.
        if (item.getBgColor() != null)
            slideColorBox.setBackground(item.getBgColor());
    }

    private void applyButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The same field values go to every selected slide, not only to the one whose settings are
        // displayed.
        String duration = slideDurationField.getText().trim();
        for (SlideShowItem item : slidesList.getSelectedValuesList()) {
            item.setTransitionType((SlideShowItem.transition) slideTransitionComboBox.getSelectedItem());
            item.setResizePolicy((SlideShowItem.resizePolicy) slideResizeComboBox.getSelectedItem());
            // A non-numeric duration makes `parseFloat` throw inside the loop. At that point the
            // first slide's transition and resize policy are already set, and its colour and the
            // remaining slides are left unchanged.
            item.setDuration(duration.isEmpty() ? SlideShowItem.defaultDisplayTimeFlag : Float.parseFloat(duration));
            item.setBgColor(slideDefaultColorCheckBox.isSelected() ? null : slideColorBox.getBackground());
        }
        // The items are changed in place, so the model fires no change event; `repaint` makes the
        // renderer redraw each row's text from the new values.
        slidesList.repaint();
    }

    private void sizeComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        SizePreset preset = (SizePreset) sizeComboBox.getSelectedItem();
        // A preset whose width and height are both -1 marks a custom size. The fields then keep
        // their text and become editable. Any other preset writes its numbers into the fields and
        // locks them; picking the preset at index 1, for example, sets the width to "320" in the
        // test.
        boolean custom = preset.getWidth() == -1 && preset.getHeight() == -1;
        if (!custom) {
            widthField.setText(String.valueOf(preset.getWidth()));
            heightField.setText(String.valueOf(preset.getHeight()));
        }
        widthField.setEditable(custom);
        heightField.setEditable(custom);
    }

    private void audioBrowseButtonActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(getFrame()) == JFileChooser.APPROVE_OPTION) {
            // Choosing a file also ticks the use-audio box, so picking a file alone makes it
            // count. Cancelling changes neither field.
            audioField.setText(chooser.getSelectedFile().getPath());
            useAudioCheckBox.setSelected(true);
        }
    }

    private void folderBrowseButtonActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        // Only directories can be chosen here, and the chosen path replaces the field's text.
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(getFrame()) == JFileChooser.APPROVE_OPTION)
            folderField.setText(chooser.getSelectedFile().getPath());
    }

    private void generateButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // `copyInto` fills the array with the model's current item references, in list order.
        SlideShowItem[] items = new SlideShowItem[slides.size()];
        slides.copyInto(items);
        OutputPreset format = (OutputPreset) formatComboBox.getSelectedItem();
        // mencoder runs inside the output folder, so the frames' paths must not be relative.
        File folder = new File(folderField.getText().trim()).getAbsoluteFile();
        // The file name is the untrimmed name field plus the format's extension; for example, name
        // "show" with extension "mp4" gives `show.mp4` inside the folder. An empty folder field
        // resolves to the working directory through `getAbsoluteFile`.
        final File video = new File(folder, nameField.getText() + "." + format.getOutputExtension());
        // The width, height and duration fields are parsed here, before any UI state changes. A
        // non-numeric value throws `NumberFormatException` while the button is still enabled and
        // no animation has started.
        final SlideGenerator generator = new SlideGenerator(items,
                Integer.parseInt(widthField.getText().trim()), Integer.parseInt(heightField.getText().trim()),
                Float.parseFloat(durationField.getText().trim()),
                (SlideShowItem.resizePolicy) resizeComboBox.getSelectedItem(),
                (SlideShowItem.transition) transitionComboBox.getSelectedItem(), bgColorBox.getBackground(),
                useAudioCheckBox.isSelected(), audioField.getText(), format, folder.getPath(), nameField.getText());
        final ProgressWindowManager progress = new ProgressWindowManager();

        // The button stays disabled until `done`, so only one generation runs from this view at a
        // time. The test also uses its re-enabling as the signal that a run has finished.
        generateButton.setEnabled(false);
        statusAnimation.notifyStart();
        statusLabel.setText(getResourceMap().getString("statusLabel.generating"));
        generator.start();
        progress.start();
        // `generate.join` blocks, so it runs on a worker thread, and the event thread keeps
        // painting the progress window and status animation.
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws InterruptedException {
                generator.join();
                return null;
            }

            @Override
            protected void done() {
                // `done` runs on the event thread even if `join` was interrupted. The status is
                // judged only by whether the output file exists after the generator thread ends.
                progress.halt();
                statusAnimation.notifyEnd();
                generateButton.setEnabled(true);
                statusLabel.setText(video.isFile() ? getResourceMap().getString("statusLabel.done", video.getPath())
                        : getResourceMap().getString("statusLabel.failed"));
            }
        }.execute();
    }

    /**
     * Every component field is assigned in `initComponents`, which the constructor calls before
     * anything else uses them.
     */
    private javax.swing.JButton addButton;
    private javax.swing.JButton applyButton;
    private javax.swing.JTextField audioField;
    private javax.swing.JButton audioBrowseButton;
    private selbetix.customcontrols.ColorBox bgColorBox;
    private javax.swing.JLabel bgColorLabel;
    private javax.swing.JPanel defaultsPanel;
    private javax.swing.JTextField durationField;
    private javax.swing.JLabel durationLabel;
    private javax.swing.JTextField folderField;
    private javax.swing.JButton folderBrowseButton;
    private javax.swing.JLabel folderLabel;
    private javax.swing.JComboBox<OutputPreset> formatComboBox;
    private javax.swing.JLabel formatLabel;
    private javax.swing.JButton generateButton;
    private javax.swing.JTextField heightField;
    private javax.swing.JLabel heightLabel;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JTextField nameField;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JPanel outputPanel;
    private javax.swing.JButton removeButton;
    private javax.swing.JComboBox<SlideShowItem.resizePolicy> resizeComboBox;
    private javax.swing.JLabel resizeLabel;
    private javax.swing.JPanel settingsPanel;
    private javax.swing.JComboBox<SizePreset> sizeComboBox;
    private javax.swing.JLabel sizeLabel;
    private selbetix.customcontrols.ColorBox slideColorBox;
    private javax.swing.JCheckBox slideDefaultColorCheckBox;
    private javax.swing.JTextField slideDurationField;
    private javax.swing.JLabel slideDurationLabel;
    private javax.swing.JPanel slidePanel;
    private javax.swing.JComboBox<SlideShowItem.resizePolicy> slideResizeComboBox;
    private javax.swing.JLabel slideResizeLabel;
    private javax.swing.JComboBox<SlideShowItem.transition> slideTransitionComboBox;
    private javax.swing.JLabel slideTransitionLabel;
    private javax.swing.JPanel slidesButtonsPanel;
    private javax.swing.JList<SlideShowItem> slidesList;
    private javax.swing.JPanel slidesPanel;
    private javax.swing.JScrollPane slidesScrollPane;
    private selbetix.customcontrols.AJAXProgressPanel statusAnimation;
    private javax.swing.JLabel statusLabel;
    private javax.swing.JPanel statusPanel;
    private javax.swing.JCheckBox useAudioCheckBox;
    private javax.swing.JComboBox<SlideShowItem.transition> transitionComboBox;
    private javax.swing.JLabel transitionLabel;
    private javax.swing.JTextField widthField;
    private javax.swing.JLabel widthLabel;
}
