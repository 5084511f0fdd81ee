fire_n
- Duration -
lowMin: 500.0
- Image Path -
fire_n.png
