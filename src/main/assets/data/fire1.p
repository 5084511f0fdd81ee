fire1
- Duration -
lowMin: 300.0
- Image Path -
fire1.png
